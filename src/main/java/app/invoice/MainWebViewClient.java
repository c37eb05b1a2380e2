/*
 * Drives the main store WebView: it tracks page loading on MainActivity, installs a JavaScript
 * bridge when a page finishes, and turns main-frame failures into the activity's connection error.
 * Each load and error event first checks isAllowedPageLoad, so events for other views or URLs
 * leave activity state alone. Navigation and every sub-request are limited to URLs that UrlMatcher
 * allows relative to currentUrl; anything else is refused.
 */
package app.invoice;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbelor.kckasirselling.MainActivity;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import app.selling.UrlMatcher;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if (!activity.isAllowedPageLoad(view, url)) return;
      // Pasang jembatan window.KCSelling yang meneruskan pesan ke window.kcNative.
      activity.pageLoaded = true;
      // The bridge wraps window.kcNative: each KCSelling call posts a JSON message with a type,
      // printInvoice sends the whole html and title, and the kc-native-ready event tells page
      // scripts that the bridge now exists.
      activity.webView.evaluateJavascript("(()=>{const send=(type,message,scanId)=>window.kcNative.postMessage(JSON.stringify({type,message,scanId}));window.KCSelling={invoiceSharing:true,jpegInvoices:true,printInvoice:(html,title)=>{window.kcNative.postMessage(JSON.stringify({type:'invoice-print',html,title}));return true;},startScanner:()=>send('start'),stopScanner:()=>send('stop'),scanAccepted:scanId=>send('accepted','',scanId),scanRejected:(message,scanId)=>send('rejected',String(message||''),scanId),productAdded:message=>send('product-added',String(message||'')),setPending:pending=>send('pending',pending===true)};window.dispatchEvent(new Event('kc-native-ready'));})()", null);
    }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Kesalahan sertifikat selalu ditolak.
    handler.cancel();
    // The load is cancelled first. The error appears only for an allowed load, shown with the
    // saved store name or Toko.
    if (activity.isAllowedPageLoad(view, error.getUrl())) {
      activity.showConnectionError(activity.currentUrl, activity.prefs.getString("name:" + activity.currentUrl, "Toko"));
    }
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    // Only main-frame responses with status 400 or higher count; failing images or scripts do not.
    if (request.isForMainFrame() && response.getStatusCode() >= 400 && activity.isAllowedPageLoad(view, request.getUrl().toString())) {
      activity.showConnectionError(activity.currentUrl, activity.prefs.getString("name:" + activity.currentUrl, "Toko"));
    }
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    if (!request.isForMainFrame()) return;
    if (activity.isAllowedPageLoad(view, request.getUrl().toString())) {
      activity.showConnectionError(activity.currentUrl, activity.prefs.getString("name:" + activity.currentUrl, "Toko"));
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
    if (!activity.isAllowedPageLoad(view, url)) return;
    // A new page resets the loaded flag and stops any running scanner, so back handling and
    // scanning match the new page.
    activity.pageLoaded = false;
    activity.stopScanner();
    activity.hideToastNow();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Returning true cancels navigation, so other WebViews and disallowed URLs never load here.
    return view != activity.webView || !UrlMatcher.isAllowed(activity.currentUrl, request.getUrl().toString());
  }

  @Override
  public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    if (view == activity.webView && UrlMatcher.isAllowed(activity.currentUrl, request.getUrl().toString())) return null;
    // Refused requests get an empty 403 response instead of reaching the network.
    return new android.webkit.WebResourceResponse("text/plain", "UTF-8", 403, "Blocked", Collections.emptyMap(), new ByteArrayInputStream(new byte[0]));
  }

  @SuppressWarnings("deprecation")
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return view != activity.webView || !UrlMatcher.isAllowed(activity.currentUrl, url);
  }
}
