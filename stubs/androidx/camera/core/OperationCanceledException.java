package androidx.camera.core;

/** Stand-in for CameraX's "operation cancelled" exception. */
public final class OperationCanceledException extends RuntimeException {
  public OperationCanceledException(String message) { super(message); }
}
