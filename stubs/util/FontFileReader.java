package util;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Stand-in for TypefaceCompatUtil.mmap: maps a font file into memory. */
public final class FontFileReader {
  private FontFileReader() {}

  /** Maps the whole file behind uri read-only; null when it cannot be opened. */
  public static MappedByteBuffer mapFile(Context context, Uri uri) {
    try (FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(uri)) {
      FileChannel channel = in.getChannel();
      return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
    } catch (IOException e) {
      return null;
    }
  }
}
