package androidx.webkit;

/** Stand-in for JavaScriptReplyProxy: page is the channel back to the page frame that posted the message. */
public final class JavaScriptReplyProxy {
  public final compat.JsReplyProxy page = new compat.JsReplyProxy();
}
