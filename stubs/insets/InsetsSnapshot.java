package insets;

import android.os.Build;
import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Stand-in for androidx's WindowInsetsCompat: a view's window insets, read by androidx type bits. */
public final class InsetsSnapshot {
  public static final InsetsSnapshot CONSUMED = new InsetsSnapshot(WindowInsets.CONSUMED);
  public final WindowInsets insets;
  public final Impl impl = new Impl();

  public InsetsSnapshot(WindowInsets insets) {
    this.insets = insets;
  }

  /** The platform types for androidx type bits 1 to 128 (status bars to display cutout). */
  static int platformTypes(int typeMask) {
    int[] types = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(), WindowInsets.Type.captionBar(),
        WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
        WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout()};
    int result = 0;
    for (int i = 0; i < types.length; i++) if ((typeMask & 1 << i) != 0) result |= types[i];
    return result;
  }

  /** Reads the insets; before API 30 the bars and IME (bits 1 to 8) are the system window insets. */
  public final class Impl {
    public EdgeInsets getInsets(int typeMask) {
      if (Build.VERSION.SDK_INT >= 30) return EdgeInsets.of(insets.getInsets(platformTypes(typeMask)));
      if ((typeMask & 15) == 0) return EdgeInsets.NONE;
      return new EdgeInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
          insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
  }
}
