package processing;

/** Stand-in for CameraX's SurfaceOutputImpl: an output surface its user may close. */
public final class OutputSurface {
  public volatile boolean closed;

  public void close() {
    closed = true;
  }
}
