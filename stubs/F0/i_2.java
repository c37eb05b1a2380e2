package F0;

/** Stand-in for JavaScriptReplyProxy: a holds the channel back to the page frame that posted the message. */
public final class i_2 {
  public final compat.JsReplyProxy a = new compat.JsReplyProxy();
}
