package compat;

import android.net.Uri;
import android.webkit.WebView;
import androidx.webkit.JavaScriptReplyProxy;

/** Stand-in for WebViewCompat.WebMessageListener; the message is the posted string. */
public interface WebMessageListener {
  void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy);
}
