package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;

/** Stand-in for camera2 interop's executor-wrapped capture callback: the wrapped callback. */
public final class CaptureCallbackContainer {
  public final CameraCaptureSession.CaptureCallback captureCallback;

  public CaptureCallbackContainer(CameraCaptureSession.CaptureCallback callback) {
    captureCallback = callback;
  }
}
