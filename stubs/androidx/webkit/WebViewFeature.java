package androidx.webkit;

/** Stand-in for WebViewFeature. */
public final class WebViewFeature {
  public static boolean isFeatureSupported(String feature) { return webfeature.FeatureCheck.isSupported(feature); }
}
