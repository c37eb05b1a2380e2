package compat;

/** Stand-in for WebViewFeatureInternal's descriptors. */
public final class WebFeatures {
  public static final WebFeature messageListener = new WebFeature("WEB_MESSAGE_LISTENER");
}
