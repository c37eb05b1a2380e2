package insets;

import android.view.View;
import android.view.Window;

/** Stand-in for androidx's WindowInsetsControllerCompat on API 26 to 29: both bars by decor flags. */
public final class BarController26 extends BarController {
  public BarController26(Window window) {
    super(window);
  }

  @Override
  public void applyLightNavigationBars() {
    addDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
  }
}
