package y;

import android.util.Size;

/** Stand-in for ImageOutputConfig.validateConfig: a target resolution, when set, must be a positive Size. */
public final class V_2 {
  public static void f(S_2 config) {
    Object size = config.options.options.get(W_2.t);
    if (size != null && (!(size instanceof Size) || ((Size) size).getWidth() <= 0 || ((Size) size).getHeight() <= 0)) {
      throw new IllegalArgumentException("Invalid target resolution " + size);
    }
  }
}
