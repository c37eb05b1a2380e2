package surface;

/** Stand-in for CameraInfo; hasFlash() and o() are the same question under its two names. */
public final class CameraInfo {
  public final boolean flash;

  public CameraInfo(boolean flash) { this.flash = flash; }

  public boolean hasFlash() { return flash; }

  public boolean o() { return flash; }
}
