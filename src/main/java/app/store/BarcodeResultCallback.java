/*
 * Handles the decoded barcodes of one scan. It picks the code nearest the frame centre, returns it
 * to the scanner's caller as the "code" extra and finishes the activity.
 */
package app.store;

import android.content.Intent;

import app.scan.ScanResultCallback;
import app.barcode.BarcodeEntry;

import com.calbelor.kcshared.StoreScannerActivity;

import java.util.List;

public final class BarcodeResultCallback implements ScanResultCallback {
  public final StoreScannerActivity activity;
  public final int requestCode, centerX, centerY;
  public BarcodeResultCallback(StoreScannerActivity activity, int requestCode, int centerX, int centerY) {
    this.activity = activity; this.requestCode = requestCode; this.centerX = centerX; this.centerY = centerY;
  }
  @Override public final void onResult(Object codes) {
    StoreScannerActivity activity = this.activity;
    // Results are dropped when the activity paused after the scan began, which changes pauseCount,
    // or when it is finishing or destroyed.
    if (!activity.resumed || requestCode != activity.pauseCount
        || activity.isFinishing() || activity.isDestroyed()) return;
    // Pick the valid code whose bounds lie closest to the frame centre.
    String text = null; double bestDistance = Double.POSITIVE_INFINITY;
    for (BarcodeEntry code : (List<BarcodeEntry>) codes) {
      String value = code.data.getText();
      // Null, blank and over-512-character values are skipped.
      if (value == null || value.trim().isEmpty() || value.length() > 512) continue;
      // A code without bounds still counts, but at the largest finite distance, so any located
      // code wins; the strict comparison keeps the first of equal candidates.
      double distance = code.bounds == null ? Double.MAX_VALUE
          : Math.hypot(code.bounds.exactCenterX() - centerX, code.bounds.exactCenterY() - centerY);
      if (distance < bestDistance) { text = value; bestDistance = distance; }
    }
    // If no code qualified, the activity stays open for further frames.
    if (text != null) {
      activity.setResult(StoreScannerActivity.RESULT_OK, new Intent().putExtra("code", text));
      activity.finish();
    }
  }
}
