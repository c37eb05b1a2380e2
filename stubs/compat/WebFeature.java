package compat;

/** Stand-in for a WebView feature descriptor; isSupported() and b() are one question under two names. */
public final class WebFeature {
  public final String name;

  public WebFeature(String name) { this.name = name; }

  public boolean isSupported() { return webfeature.FeatureCheck.isSupported(name); }

  public boolean b() { return isSupported(); }
}
