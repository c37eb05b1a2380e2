package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;

/** Stand-in for SettableImageProxy: a frame with replaced image info, optionally another size, and a crop rect (null: whole frame). */
public final class SettableImageProxy {
  public final Object lock = new Object();
  public final ImageProxy image;
  public final ImmutableImageInfo info;
  public final int width, height;
  public Rect cropRect;

  public SettableImageProxy(ImageProxy image, Size size, ImmutableImageInfo info) {
    this.image = image; this.info = info;
    width = size == null ? image.width : size.getWidth();
    height = size == null ? image.height : size.getHeight();
  }
}
