/*
 * Once the WebView reports its content drawn, starts print attempt 0 with the page size and title
 * held by the owning client.
 */
package app.invoice;

import android.webkit.WebView;

public final class PrintReadyCallback extends android.webkit.WebView.VisualStateCallback {
    public final PrintWebViewClient owner;

    public final WebView view;

    public PrintReadyCallback(PrintWebViewClient owner, WebView view) {
      this.owner = owner;
          this.view = view;
    }

    @Override public void onComplete(long requestId) { owner.printer.tryPrintPage(view, owner.pageSize, owner.title, 0); }
}
