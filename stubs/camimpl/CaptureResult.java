package camimpl;

/** Stand-in for CameraX's CameraCaptureResult. */
public interface CaptureResult {
  FrameMetadata getMetadata();

  long getTimestamp();
}
