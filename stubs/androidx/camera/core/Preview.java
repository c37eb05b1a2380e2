package androidx.camera.core;

import camcore.SurfaceSupplier;

/** Stand-in for CameraX's Preview use case: setSurfaceProvider sets the surface provider that would show the frames. */
public final class Preview {
  public volatile SurfaceSupplier surfaceProvider;

  public void setSurfaceProvider(SurfaceSupplier provider) { surfaceProvider = provider; }
}
