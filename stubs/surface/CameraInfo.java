package surface;

/** Stand-in for CameraInfo: whether the camera has a flash unit. */
public final class CameraInfo {
  public final boolean flash;

  public CameraInfo(boolean flash) { this.flash = flash; }

  public boolean hasFlash() { return flash; }
}
