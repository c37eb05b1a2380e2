package webfeature;

import java.util.Set;

/** Stand-in for WebViewFeature.isFeatureSupported: the features the stand-in WebView layer offers. */
public final class FeatureCheck {
  private static final Set<String> SUPPORTED = Set.of("WEB_MESSAGE_LISTENER");

  public static boolean isSupported(String feature) { return SUPPORTED.contains(feature); }
}
