/*
 * Decodes every code in a frame's luma plane with ZXing, restricted to the formats set in the
 * options bit mask, and maps corner points into the upright frame.
 */
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Point;
import android.graphics.Rect;

import app.barcode.BarcodeEntry;
import app.image.ImageSource;
import app.scan.ScanSession;

import barcode.ScanOptions;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's barcode scanner client. Decoding is handed to ZXing: every code of the
 * configured formats in the frame, with its text and its bounds in the upright frame.
 */
public final class BarcodeScannerImpl {
  private static final BarcodeFormat[] FORMATS = {
      BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
      BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
      BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC };
  private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
  private volatile boolean closed;

  /** ML Kit's format bits run from 1 (Code 128) to 4096 (Aztec), in the order of FORMATS. */
  public BarcodeScannerImpl(ScanOptions options) {
    EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
    for (int bit = 0; bit < FORMATS.length; bit++) if ((options.formats & (1 << bit)) != 0) formats.add(FORMATS[bit]);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
  }

  public ScanSession createSession(ImageSource image) {
    if (closed) throw new IllegalStateException("This detector is already closed!");
    return new ScanSession(() -> decode(image));
  }

  public void close() { closed = true; }

  private List<BarcodeEntry> decode(ImageSource image) throws Exception {
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.luma, image.width, image.height, 0, 0, image.width, image.height, false);
    Result[] results;
    try {
      results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
    } catch (NotFoundException none) {
      return new ArrayList<>();
    }
    List<BarcodeEntry> codes = new ArrayList<>();
    for (Result result : results) codes.add(new BarcodeEntry(result, bounds(result.getResultPoints(), image)));
    return codes;
  }

  private static Rect bounds(ResultPoint[] points, ImageSource image) {
    if (points == null || points.length == 0) return null;
    Rect rect = null;
    for (ResultPoint point : points) {
      Point p = upright((int) point.getX(), (int) point.getY(), image);
      if (rect == null) rect = new Rect(p.x, p.y, p.x, p.y); else rect.union(p.x, p.y);
    }
    return rect;
  }

  private static Point upright(int x, int y, ImageSource image) {
    switch (image.rotation) {
      case 90: return new Point(image.height - 1 - y, x);
      case 180: return new Point(image.width - 1 - x, image.height - 1 - y);
      case 270: return new Point(y, image.width - 1 - x);
      default: return new Point(x, y);
    }
  }
}
