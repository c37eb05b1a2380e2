package y;

/** Stand-in for CameraX's CameraCaptureFailure. */
public final class s_2 {}
