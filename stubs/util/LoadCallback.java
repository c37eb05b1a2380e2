package util;

/** Stand-in for EmojiCompat's MetadataRepoLoaderCallback: told whether the emoji metadata loaded. */
public interface LoadCallback {
  void onLoaded(emoji.FontMetadata metadata);

  void onFailed(Throwable error);
}
