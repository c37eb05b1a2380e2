package controller;

import android.content.Context;

/** Stand-in for CameraX's LifecycleCameraController. */
public final class ScannerCameraController extends CameraControllerBase {
  /**
   * Unlike CameraX's LifecycleCameraController, there is no bindToLifecycle here; lifecycleOwner
   * is assigned directly.
   */
  public ScannerCameraController(Context context) { super(context); }
}
