package compat;

/** Stand-in for a WebView feature descriptor. */
public final class WebFeature {
  public final String name;

  public WebFeature(String name) { this.name = name; }

  public boolean isSupported() { return webfeature.FeatureCheck.isSupported(name); }

}
