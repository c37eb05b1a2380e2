package barcode;

/** Stand-in for ML Kit's BarcodeScannerOptions: a bit mask of the formats to look for. */
public final class ScanOptions {
  public final int formats;

  public ScanOptions(int formats) { this.formats = formats; }
}
