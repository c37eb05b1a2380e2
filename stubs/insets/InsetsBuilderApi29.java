package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Stand-in for androidx's WindowInsetsCompat.BuilderImpl29: replaces insets by their API 29 groups. */
public class InsetsBuilderApi29 extends InsetsBuilder {
  final WindowInsets.Builder builder;

  public InsetsBuilderApi29(InsetsSnapshot source) {
    builder = new WindowInsets.Builder(source.insets);
  }

  @Override
  public void setInsets(int typeMask, EdgeInsets insets) {
    Insets value = insets.toPlatform();
    // Each call sets the system window insets outright, where androidx takes the max of the status
    // and navigation bar insets.
    if ((typeMask & 15) != 0) builder.setSystemWindowInsets(value);
    if ((typeMask & 16) != 0) builder.setSystemGestureInsets(value);
    if ((typeMask & 32) != 0) builder.setMandatorySystemGestureInsets(value);
    if ((typeMask & 64) != 0) builder.setTappableElementInsets(value);
  }

  @Override
  public InsetsSnapshot build() {
    return new InsetsSnapshot(builder.build());
  }
}
