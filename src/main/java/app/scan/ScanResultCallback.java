package app.scan;

/** Success listener of a scan session; receives the list of detected codes. */
public interface ScanResultCallback {
  void onResult(Object codes);
}
