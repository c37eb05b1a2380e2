package app.invoice;

import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebView;

import com.calbelor.kckasirselling.MainActivity;
import com.calbelor.kckasirselling.R;

import app.async.ActionRunnable;

import compat.WebMessageListener;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.webkit.JavaScriptReplyProxy;

/**
 * The page's window.kcNative: each message is a JSON string with a type, sent by window.KCSelling
 * from the store's main frame. Messages from elsewhere, or for an older WebView, are ignored.
 */
public final class NativeMessageListener implements WebMessageListener {
  public final MainActivity activity;

  public NativeMessageListener(MainActivity activity) { this.activity = activity; }

  @Override public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
    MainActivity activity = this.activity;
    if (activity.destroyed || view != activity.webView || !isMainFrame || !sourceOrigin.toString().equals(activity.webMessageOrigin)) return;
    JSONObject request;
    try { request = new JSONObject(message); } catch (JSONException notJson) { return; }
    switch (request.optString("type")) {
      case "invoice-print":
        if (activity.activeTask == null) activity.activeTask = new InvoicePrinter(activity);
        activity.activeTask.printHtml(request.optString("html"), request.optString("title"));
        return;
      case "invoice-share": {
        // A share with a new id replaces the previous one, whose files are removed.
        InvoiceShareSession session = activity.shareSession;
        String id = request.optString("id");
        if (session == null || !session.id.equals(id)) {
          if (session != null) activity.closeExecutor.execute(new ActionRunnable(12, session));
          session = activity.shareSession = new InvoiceShareSession(activity, view, replyProxy, id);
        }
        session.handle(request);
        return;
      }
      case "start": activity.startScanner(); return;
      case "stop": activity.stopScanner(); return;
      case "accepted": case "rejected": release(request); return;
      case "product-added": activity.showToast(request.optString("message")); return;
      case "pending":
        if (request.optBoolean("message")) activity.prefs.edit().putString("pendingOrigin", activity.webMessageOrigin).apply();
        else activity.prefs.edit().remove("pendingOrigin").apply();
        return;
    }
  }

  /**
   * The page's verdict on the scan in flight (its scanId is the scan time): scanning goes on after
   * the cooldown. A rejection shows the page's reason and lets the same code be scanned again.
   */
  private void release(JSONObject request) {
    MainActivity activity = this.activity;
    if (!activity.scanPending || request.optLong("scanId", -1L) != activity.lastScanTime) return;
    activity.scanPending = false;
    activity.cooldown.startCooldown(SystemClock.uptimeMillis());
    if ("rejected".equals(request.optString("type"))) {
      activity.lastBarcode = null;
      String reason = request.optString("message");
      if (!reason.trim().isEmpty()) { activity.scanHintView.setText(reason); activity.scanHintView.setTextColor(Color.rgb(160, 48, 36)); }
    } else {
      activity.scanHintView.setText(R.string.scan_hint_active);
      activity.scanHintView.setTextColor(MainActivity.TEXT_COLOR);
    }
  }
}
