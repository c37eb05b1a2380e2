package y;

/** Stand-in for CameraX's CameraCaptureCallback: hears how each capture of a config id ended. */
public interface m_2 {
  void c(int captureConfigId, F1.a_2 result);

  void b(int captureConfigId, s_2 failure);
}
