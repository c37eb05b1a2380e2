package androidx.webkit.internal;

/** Stand-in for WebViewFeatureInternal; WEB_MESSAGE_LISTENER is the web message listener feature. */
public final class WebViewFeatureInternal {
  public static final ApiFeature WEB_MESSAGE_LISTENER = new ApiFeature("WEB_MESSAGE_LISTENER");
}
