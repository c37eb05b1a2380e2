package insets;

import android.view.Window;
import android.view.WindowInsetsController;

import app.selling.BarAppearance;

/** Stand-in for androidx's WindowInsetsControllerCompat from API 30: the controller's appearance flags. */
public final class BarController30 extends BarAppearance {
  public BarController30(Window window) {
    super(window);
  }

  void addAppearance(int flag) {
    window.getInsetsController().setSystemBarsAppearance(flag, flag);
  }

  @Override
  public void applyLightStatusBars() {
    addAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }

  @Override
  public void applyLightNavigationBars() {
    addAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
}
