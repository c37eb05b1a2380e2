package F0;

/** Stand-in for WebViewFeatureInternal under its obfuscated name; c is the web message listener feature. */
public final class n_2 {
  public static final compat.WebFeature c = compat.WebFeatures.messageListener;
}
