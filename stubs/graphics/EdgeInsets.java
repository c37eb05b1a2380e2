package graphics;

import android.graphics.Insets;

/** Stand-in for androidx's Insets: the sizes of the four edges, in pixels. */
public final class EdgeInsets {
  public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * No equals is defined, unlike androidx's Insets, so two objects with the same edges compare
   * only by identity.
   */
  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public static EdgeInsets of(Insets insets) {
    return new EdgeInsets(insets.left, insets.top, insets.right, insets.bottom);
  }

  public Insets toPlatform() {
    return Insets.of(left, top, right, bottom);
  }
}
