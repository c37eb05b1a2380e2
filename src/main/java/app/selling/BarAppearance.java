package app.selling;

import android.view.Window;

/** Turns a window's system bars to light (dark icons); subclasses pick the API level's way. */
public abstract class BarAppearance {
  public final Window window;

  protected BarAppearance(Window window) {
    this.window = window;
  }

  public abstract void applyLightStatusBars();

  public abstract void applyLightNavigationBars();
}
