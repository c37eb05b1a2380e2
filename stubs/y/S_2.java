package y;

/** Stand-in for ImageAnalysisConfig; L is the back-pressure strategy option (0 keeps only the latest frame). */
public final class S_2 {
  public static final String L = "camerax.core.imageAnalysis.backpressureStrategy";
  public final i0_2 options;

  public S_2(i0_2 options) { this.options = options; }
}
