package camcore;

/** Stand-in for CameraX's Preview.SurfaceProvider. */
public interface SurfaceSupplier { void onSurfaceRequested(OutputSurfaceRequest request); }
