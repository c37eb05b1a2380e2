package app.camera;

/**
 * Analyzer of camera frames. Each frame must be closed once it is done with, or no further frame
 * arrives.
 */
public interface FrameCallback {
  void onFrame(ImageHolder frame);
}
