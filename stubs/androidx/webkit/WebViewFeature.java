package androidx.webkit;

import java.util.Set;

/** Stand-in for WebViewFeature: the features the stand-in WebView layer offers. */
public final class WebViewFeature {
  private static final Set<String> SUPPORTED = Set.of("WEB_MESSAGE_LISTENER");

  public static boolean isFeatureSupported(String feature) { return SUPPORTED.contains(feature); }
}
