package camcore;

import android.view.Surface;

/** Stand-in for CameraX's SurfaceRequest.Result: how a provided surface ended, and which surface. */
public final class SurfaceResult {
  public final int code;
  public final Surface surface;

  public SurfaceResult(int code, Surface surface) {
    this.code = code;
    this.surface = surface;
  }
}
