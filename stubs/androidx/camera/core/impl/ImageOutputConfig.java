package androidx.camera.core.impl;

import android.util.Size;

/** Stand-in for ImageOutputConfig: its target resolution option and the check of that option. */
public final class ImageOutputConfig {
  public static final String OPTION_TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

  /** A target resolution, when set, must be a positive Size. */
  public static void validateConfig(ImageAnalysisConfig config) {
    Object size = config.options.options.get(OPTION_TARGET_RESOLUTION);
    if (size != null && (!(size instanceof Size) || ((Size) size).getWidth() <= 0 || ((Size) size).getHeight() <= 0)) {
      throw new IllegalArgumentException("Invalid target resolution " + size);
    }
  }
}
