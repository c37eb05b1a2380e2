package w;

import android.graphics.Rect;
import android.util.Size;

/** Stand-in for SettableImageProxy: a frame with replaced image info, optionally another size (f x g), and a crop rect (null: whole frame). */
public final class h0 {
  public final Object d = new Object();
  public final S_2 image;
  public final f_2 info;
  public final int f, g;
  public Rect cropRect;

  public h0(S_2 image, Size size, f_2 info) {
    this.image = image; this.info = info;
    f = size == null ? image.width : size.getWidth();
    g = size == null ? image.height : size.getHeight();
  }
}
