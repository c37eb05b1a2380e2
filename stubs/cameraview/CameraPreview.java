package cameraview;

import android.content.Context;
import android.widget.FrameLayout;

import camcore.SurfaceSupplier;

/**
 * Stand-in for CameraX's PreviewView. It renders nothing (there is no renderer here): the surface it
 * would draw into is only kept, so the preview use case can be bound.
 */
public final class CameraPreview extends FrameLayout {
  public RenderMode implementationMode = RenderMode.PERFORMANCE;
  public ScaleMode scaleType = ScaleMode.FILL_CENTER;
  public volatile camcore.OutputSurfaceRequest surfaceRequest;

  public CameraPreview(Context context) { super(context); }

  public void setImplementationMode(RenderMode mode) { implementationMode = mode; }

  public void setScaleType(ScaleMode scaleType) { this.scaleType = scaleType; }

  public SurfaceSupplier getSurfaceProvider() { return request -> surfaceRequest = request; }
}
