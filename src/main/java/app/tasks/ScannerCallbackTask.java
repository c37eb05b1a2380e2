package app.tasks;

import app.camera.ImageHolder;

import com.calbelor.kcshared.StoreScannerActivity;

/**
 * Runs when a scan of the scanner activity completes, whatever its outcome: the frame is closed and
 * the next frame may be scanned. Kind 5 is the only one in use.
 */
public final class ScannerCallbackTask implements Runnable {
  public final StoreScannerActivity activity;
  public final int kind;
  public final ImageHolder frame;

  public ScannerCallbackTask(StoreScannerActivity activity, int kind, ImageHolder frame) {
    this.activity = activity; this.kind = kind; this.frame = frame;
  }

  @Override public void run() {
    frame.close();
    activity.scannerRetained = false;
  }
}
