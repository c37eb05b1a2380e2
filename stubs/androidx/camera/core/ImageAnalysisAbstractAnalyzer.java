package androidx.camera.core;

/** Stand-in for ImageAnalysisAbstractAnalyzer: whether it is attached, whether output is rotated upright and the relative rotation. */
public final class ImageAnalysisAbstractAnalyzer {
  public boolean isAttached, outputImageRotationEnabled;
  public int relativeRotation;
}
