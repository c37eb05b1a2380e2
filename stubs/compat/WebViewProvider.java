package compat;

import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import androidx.webkit.JavaScriptReplyProxy;

/**
 * Stand-in for the WebView compat factory. The host WebView runs no script, so the injected
 * JavaScript objects live here: addWebMessageListener installs one for the allowed origins, and
 * postMessage is the page's side, as its script would call window.<name>.postMessage.
 */
public final class WebViewProvider {
  public static final WebViewProvider instance = new WebViewProvider();
  private final Map<WebView, Map<String, Registration>> objects = new WeakHashMap<>();

  public synchronized Adapter createWebView(WebView view) { return new Adapter(view); }

  /** One injected object: its listener, the origins it is offered to and the reply proxy of the page. */
  static final class Registration {
    final Set<String> origins;
    final WebMessageListener listener;
    final JavaScriptReplyProxy replyProxy = new JavaScriptReplyProxy();

    Registration(Set<String> origins, WebMessageListener listener) { this.origins = origins; this.listener = listener; }
  }

  /** Stand-in for WebViewProviderAdapter: the compat calls on one WebView. */
  public final class Adapter {
    public final WebView view;

    Adapter(WebView view) { this.view = view; }

    public void addWebMessageListener(String name, Set<String> allowedOrigins, WebMessageListener listener) {
      synchronized (instance) { objects.computeIfAbsent(view, v -> new HashMap<>()).put(name, new Registration(allowedOrigins, listener)); }
    }

    public void removeWebMessageListener(String name) {
      synchronized (instance) { Map<String, Registration> named = objects.get(view); if (named != null) named.remove(name); }
    }

    /**
     * The page posts a message through window.<name>. Returns the reply proxy, or null when the object
     * is not injected for that origin (the page would find no such object).
     */
    public JavaScriptReplyProxy postMessage(String name, String sourceOrigin, boolean isMainFrame, String message) {
      Registration registration;
      synchronized (instance) { Map<String, Registration> named = objects.get(view); registration = named == null ? null : named.get(name); }
      if (registration == null || !(registration.origins.contains("*") || registration.origins.contains(sourceOrigin))) return null;
      registration.listener.onPostMessage(view, message, Uri.parse(sourceOrigin), isMainFrame, registration.replyProxy);
      return registration.replyProxy;
    }
  }
}
