package insets;

import android.view.Window;

/** Stand-in for androidx's WindowCompat, API 30 and up. */
public final class WindowSupport {
  public static void setDecorFitsSystemWindows(Window window, boolean fits) {
    window.setDecorFitsSystemWindows(fits);
  }
}
