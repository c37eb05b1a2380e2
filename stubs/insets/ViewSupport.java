package insets;

import android.view.View;

/** Stand-in for androidx's ViewCompat insets listener wiring. */
public final class ViewSupport {
  public static void setInsetsListener(View view, InsetsListener listener) {
    view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyInsets(v, new InsetsSnapshot(insets)).insets);
  }
}
