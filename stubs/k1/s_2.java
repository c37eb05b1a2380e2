package k1;

/** Stand-in for WebViewFeature under its obfuscated name. */
public final class s_2 {
  public static boolean a(String feature) { return webfeature.FeatureCheck.isSupported(feature); }
}
