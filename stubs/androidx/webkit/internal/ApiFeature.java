package androidx.webkit.internal;

import androidx.webkit.WebViewFeature;

/** Stand-in for androidx.webkit's ApiFeature: a WebView feature descriptor. */
public final class ApiFeature {
  public final String name;

  public ApiFeature(String name) { this.name = name; }

  public boolean isSupported() { return WebViewFeature.isFeatureSupported(name); }
}
