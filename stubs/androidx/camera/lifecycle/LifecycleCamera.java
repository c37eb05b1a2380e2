package androidx.camera.lifecycle;

import surface.ActivePreview;

/** Stand-in for CameraX's LifecycleCamera: its use-case adapter holds the bound camera device. */
public final class LifecycleCamera {
  public final Adapter useCaseAdapter;

  public LifecycleCamera(ActivePreview device) { useCaseAdapter = new Adapter(device); }

  /** Stand-in for CameraUseCaseAdapter. */
  public static final class Adapter {
    public final ActivePreview camera;

    Adapter(ActivePreview camera) { this.camera = camera; }
  }
}
