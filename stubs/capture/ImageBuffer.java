package capture;

/** Stand-in for CameraX's ImageProxy: one image waiting for analysis. */
public interface ImageBuffer {
}
