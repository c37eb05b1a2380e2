package scanning;

import barcode.ScanOptions;

import com.google.mlkit.vision.barcode.internal.zzh;

/** Stand-in for ML Kit's barcode scanner factory component. */
public final class ScannerFactory {
  public zzh create(ScanOptions options) { return new zzh(options); }
}
