package insets;

import android.view.View;

/** Stand-in for androidx's OnApplyWindowInsetsListener. */
public interface InsetsListener {
  InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets);
}
