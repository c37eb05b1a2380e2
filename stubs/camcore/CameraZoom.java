package camcore;

/** Stand-in for CameraX's ZoomState. */
public interface CameraZoom {
  float getZoomRatio();

  float getMaxZoomRatio();

  float getMinZoomRatio();

  float getLinearZoom();
}
