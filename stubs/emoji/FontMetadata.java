package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** Stand-in for emoji2's MetadataRepo: the emoji font's typeface and its metadata list. */
public final class FontMetadata {
  public final Typeface typeface;
  public final ByteBuffer metadata;

  public FontMetadata(Typeface typeface, ByteBuffer metadata) {
    this.typeface = typeface;
    this.metadata = metadata;
  }
}
