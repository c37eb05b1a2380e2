package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureCallback: hears how each capture of a config id ended. */
public interface CameraCaptureCallback {
  void onCaptureCompleted(int captureConfigId, CameraCaptureResult result);

  void onCaptureFailed(int captureConfigId, CameraCaptureFailure failure);
}
