package scanning;

import barcode.ScanOptions;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

/** Stand-in for ML Kit's barcode scanner factory component. */
public final class ScannerFactory {
  public BarcodeScannerImpl create(ScanOptions options) { return new BarcodeScannerImpl(options); }
}
