package app.scan;

/** Failure listener of a scan session. */
public interface ScanStateCallback {
  void onError(Exception exception);
}
