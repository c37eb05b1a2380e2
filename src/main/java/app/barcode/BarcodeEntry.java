package app.barcode;

import android.graphics.Rect;

import com.google.zxing.Result;

/** One detected code: its decoded data (data.getText()) and its bounds in the upright image, or null. */
public final class BarcodeEntry {
  public final Result data;
  public final Rect bounds;

  public BarcodeEntry(Result data, Rect bounds) { this.data = data; this.bounds = bounds; }
}
