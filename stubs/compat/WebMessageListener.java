package compat;

import android.net.Uri;
import android.webkit.WebView;

/** Stand-in for WebViewCompat.WebMessageListener; the message is the posted string. */
public interface WebMessageListener {
  void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, F0.i_2 replyProxy);
}
