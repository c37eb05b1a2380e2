package androidx.camera.core.impl;

/** Stand-in for ImageAnalysisConfig: OPTION_BACKPRESSURE_STRATEGY is the back-pressure strategy option (0 keeps only the latest frame). */
public final class ImageAnalysisConfig {
  public static final String OPTION_BACKPRESSURE_STRATEGY = "camerax.core.imageAnalysis.backpressureStrategy";
  public final MutableOptionsBundle options;

  public ImageAnalysisConfig(MutableOptionsBundle options) { this.options = options; }
}
