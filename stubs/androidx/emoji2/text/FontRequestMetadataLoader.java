package androidx.emoji2.text;

import android.content.Context;

import fontprovider.FontLoader;

import util.LoadCallback;

/** Stand-in for emoji2's FontRequestMetadataLoader: its context, font loader and lock, and the callback (null once done). */
public class FontRequestMetadataLoader {
  public final Context context;
  public final FontLoader fontLoader;
  public final Object lock = new Object();
  public LoadCallback callback;

  public FontRequestMetadataLoader(Context context, FontLoader loader, LoadCallback callback) {
    this.context = context;
    fontLoader = loader;
    this.callback = callback;
  }

  /** Fetches the emoji font. */
  public fonts.FontResult retrieveFontInfo() {
    return fontLoader.fetch(context);
  }

  /** Ends the load: the callback is dropped, so a later load does nothing. */
  public void cleanUp() {
    synchronized (lock) {
      callback = null;
    }
  }
}
