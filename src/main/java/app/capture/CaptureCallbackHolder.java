package app.capture;

import android.hardware.camera2.CameraCaptureSession;

/** Holds the capture callback that capture events are forwarded to. */
public final class CaptureCallbackHolder {
  public final CameraCaptureSession.CaptureCallback callback;

  public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback callback) {
    this.callback = callback;
  }
}
