package app.invoice;

import android.widget.Toast;

/**
 * A runnable chosen by kind. Kind 9, the only one in use, is the print watchdog: an
 * invoice whose page has not reached printing 15 s after printHtml is dropped, so printing is
 * possible again.
 */
public final class PrintTimeoutTask implements Runnable {
  public final Object target;
  public final int kind;
  public final Object view;

  public PrintTimeoutTask(Object target, int kind, Object view) { this.target = target; this.kind = kind; this.view = view; }

  @Override public void run() {
    InvoicePrinter printer = (InvoicePrinter) target;
    if (printer.webView != view) return;
    printer.destroyWebView();
    Toast.makeText(printer.activity, "Layanan cetak Android belum dapat dibuka. Periksa layanan cetak di pengaturan HP.", Toast.LENGTH_LONG).show();
  }
}
