package app.invoice;

import android.webkit.DownloadListener;
import android.widget.Toast;

import com.calbelor.kckasirselling.MainActivity;

/** Downloads from the store page are refused: invoices are printed or shared through the app. */
public final class InvoiceDownloadListener implements DownloadListener {
  public final MainActivity activity;

  public InvoiceDownloadListener(MainActivity activity) { this.activity = activity; }

  @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    Toast.makeText(activity, "Unduhan dari halaman toko tidak didukung. Gunakan cetak atau bagikan faktur.", Toast.LENGTH_LONG).show();
  }
}
