package insets;

import graphics.EdgeInsets;

/** Stand-in for androidx's WindowInsetsCompat.BuilderImpl30: replaces insets type by type. */
public final class InsetsBuilderApi30 extends InsetsBuilderApi29 {
  public InsetsBuilderApi30(InsetsSnapshot source) {
    super(source);
  }

  @Override
  public void setInsets(int typeMask, EdgeInsets insets) {
    builder.setInsets(InsetsSnapshot.platformTypes(typeMask), insets.toPlatform());
  }
}
