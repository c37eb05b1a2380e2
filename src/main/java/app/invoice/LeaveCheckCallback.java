package app.invoice;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.calbelor.kckasirselling.MainActivity;

/**
 * Receives the page's answer to "may the connection change now?". Only "ready" leaves for the
 * connect page; an open form or pending work keeps the page, which shows its own prompt.
 */
public final class LeaveCheckCallback implements ValueCallback<String> {
  public final MainActivity activity;
  public final WebView webView;
  public final int mode;

  public LeaveCheckCallback(MainActivity activity, WebView webView, int mode) {
    this.activity = activity; this.webView = webView; this.mode = mode;
  }

  @Override public void onReceiveValue(String value) {
    if (activity.destroyed || webView != activity.webView) return;
    if ("\"ready\"".equals(value)) activity.showConnectPage("");
  }
}
