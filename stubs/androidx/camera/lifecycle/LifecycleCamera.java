package androidx.camera.lifecycle;

import surface.ActivePreview;

/** Stand-in for CameraX's LifecycleCamera: c is its use-case adapter, whose r is the bound camera device. */
public final class LifecycleCamera {
  public final Adapter c;

  public LifecycleCamera(ActivePreview device) { c = new Adapter(device); }

  /** Stand-in for CameraUseCaseAdapter. */
  public static final class Adapter {
    public final ActivePreview r;

    Adapter(ActivePreview r) { this.r = r; }
  }
}
