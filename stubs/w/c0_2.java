package w;

import camcore.SurfaceSupplier;

/** Stand-in for CameraX's Preview use case: D sets the surface provider that would show the frames. */
public final class c0_2 {
  public volatile SurfaceSupplier surfaceProvider;

  public void D(SurfaceSupplier provider) { surfaceProvider = provider; }
}
