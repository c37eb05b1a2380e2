/*
 * A delayed retry that tryPrintPage schedules while an auto height is still unmeasured.
 */
package app.invoice;

import android.webkit.WebView;

public final class RetryPrint implements Runnable {
    public final InvoicePrinter printer;

    public final InvoicePageSize pageSize;

    public final String title;

    public final int attempt;

    public final WebView view;

    public RetryPrint(InvoicePrinter printer, WebView view, InvoicePageSize pageSize, String title, int attempt) {
      this.printer = printer;
      this.view = view;
      this.pageSize = pageSize;
      this.title = title;
      this.attempt = attempt;
      }

    @Override public void run() {
      // Passing attempt plus one lets tryPrintPage stop after attempt 15 instead of retrying
      // forever.
      printer.tryPrintPage(view, pageSize, title, attempt + 1);
      }
}
