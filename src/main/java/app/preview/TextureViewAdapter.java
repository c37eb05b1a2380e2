package app.preview;

import app.camera.CameraStateCallback;
import app.surface.PreviewSurface;

import recorder.Releasable;

/** The preview's texture view state: what must be released, and the surface and callback it serves. */
public final class TextureViewAdapter {
  public Releasable releasable;
  public PreviewSurface surface;
  public CameraStateCallback cameraCallback;
}
