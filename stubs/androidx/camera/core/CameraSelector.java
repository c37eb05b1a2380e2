package androidx.camera.core;

import capture.LensSelector;

/** Stand-in for CameraX's CameraSelector; DEFAULT_BACK_CAMERA picks the back camera. */
public final class CameraSelector extends LensSelector {
  public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(FACING_BACK);

  public CameraSelector(int facing) { super(facing); }
}
