package insets;

import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Stand-in for androidx's WindowInsetsCompat.BuilderImpl20: only the system window insets can change. */
public final class InsetsBuilderLegacy extends InsetsBuilder {
  WindowInsets insets;

  public InsetsBuilderLegacy(InsetsSnapshot source) {
    insets = source.insets;
  }

  @Override
  public void setInsets(int typeMask, EdgeInsets value) {
    // The insets are replaced outright, where androidx merges the status and navigation bars by
    // max.
    if ((typeMask & 15) != 0) insets = insets.replaceSystemWindowInsets(value.left, value.top, value.right, value.bottom);
  }

  @Override
  public InsetsSnapshot build() {
    return new InsetsSnapshot(insets);
  }
}
