package insets;

import graphics.EdgeInsets;

/** Stand-in for androidx's WindowInsetsCompat.Builder: a copy of insets with some types replaced. */
public abstract class InsetsBuilder {
  public abstract void setInsets(int typeMask, EdgeInsets insets);

  public abstract InsetsSnapshot build();
}
