package compat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the page's end of a reply proxy: what postMessage sends is what the page's kcNative.onmessage gets. */
public final class JsReplyProxy {
  public final List<String> received = new ArrayList<>();

  public synchronized void postMessage(String message) { received.add(message); }
}
