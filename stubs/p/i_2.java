package p;

import android.hardware.camera2.CameraCaptureSession;

/** Stand-in for camera2 interop's executor-wrapped capture callback: the wrapped callback b. */
public final class i_2 {
  public final CameraCaptureSession.CaptureCallback b;

  public i_2(CameraCaptureSession.CaptureCallback callback) {
    b = callback;
  }
}
