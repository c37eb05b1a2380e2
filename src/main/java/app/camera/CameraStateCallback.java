package app.camera;

/** A camera state callback waiting on the preview; compared by identity. */
public final class CameraStateCallback {}
