package cameraview;

import android.content.Context;
import android.widget.FrameLayout;

import camcore.SurfaceSupplier;

/**
 * Stand-in for CameraX's PreviewView. There is no renderer here: it shows no frames, and its surface
 * provider takes surface requests without drawing into them.
 */
public final class CameraPreview extends FrameLayout {
  public RenderMode implementationMode = RenderMode.PERFORMANCE;
  public ScaleMode scaleType = ScaleMode.FILL_CENTER;

  public CameraPreview(Context context) { super(context); }

  public void setImplementationMode(RenderMode mode) { implementationMode = mode; }

  public void setScaleType(ScaleMode scaleType) { this.scaleType = scaleType; }

  public SurfaceSupplier getSurfaceProvider() { return request -> { }; }
}
