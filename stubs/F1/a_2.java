package F1;

/** Stand-in for CameraX's CameraCaptureResult (obfuscated name kept). */
public interface a_2 {}
