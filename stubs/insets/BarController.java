package insets;

import android.view.View;
import android.view.Window;

import app.selling.BarAppearance;

/** Stand-in for androidx's WindowInsetsControllerCompat before API 26: light status bar by decor flag. */
public class BarController extends BarAppearance {
  public BarController(Window window) {
    super(window);
  }

  void addDecorFlag(int flag) {
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
  }

  @Override
  public void applyLightStatusBars() {
    addDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }

  /** Light navigation bars need API 26. */
  @Override
  public void applyLightNavigationBars() {}
}
