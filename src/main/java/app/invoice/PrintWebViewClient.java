/*
 * Watches the hidden print WebView: it blocks any navigation, starts printing once the loaded
 * invoice has drawn, and tears the view down with a message if the main document fails.
 */
package app.invoice;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

    public final class PrintWebViewClient extends WebViewClient {
    public final InvoicePrinter printer;

    public final InvoicePageSize pageSize;

    public final String title;

    public PrintWebViewClient(InvoicePrinter printer, InvoicePageSize pageSize, String title) {
      this.printer = printer;
          this.pageSize = pageSize;
    this.title = title;
    }

    /**
     * Both overloads return true, so links or redirects never replace the invoice HTML.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { return true; }
    @Override @SuppressWarnings("deprecation") public boolean shouldOverrideUrlLoading(WebView view, String url) { return true; }
    @Override public void onPageFinished(WebView view, String url) {
      // Callbacks from a view that was already destroyed or replaced are ignored.
      if (view != printer.webView) return;
          // Cetak baru dimulai setelah isi laman benar-benar tergambar.
          view.postVisualStateCallback(1L, new PrintReadyCallback(this, view));
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Only a main-frame error for the current view aborts the print.
      if (view == printer.webView && request.isForMainFrame()) {
        printer.destroyWebView();

            Toast.makeText(printer.activity, "Layanan cetak Android belum dapat dibuka. Periksa layanan cetak di pengaturan HP.", Toast.LENGTH_LONG).show();
          }
      }
}
