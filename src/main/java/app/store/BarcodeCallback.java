/*
 * Receives camera frames and hands them to the barcode scanner one at a time. The activity's
 * scannerRetained flag gates frames. This code sets it when a frame starts a scan session and
 * clears it only when setup throws. While the flag is set, incoming frames are closed unused. Each
 * session gets a result callback tagged with the current pauseCount and frame centre, a fresh
 * error listener, and a ScannerCallbackTask bound to the frame.
 */
package app.store;

import app.camera.FrameCallback;
import app.camera.ImageHolder;
import app.image.ImageSource;
import app.scan.ListenerBinding;
import app.scan.ScanHandlers;
import app.scan.ScanSession;
import app.scan.ScanStateCallback;
import app.tasks.ScannerCallbackTask;

import com.calbelor.kcshared.StoreScannerActivity;

public final class BarcodeCallback implements FrameCallback, ScanStateCallback {
  public final StoreScannerActivity activity;
  public BarcodeCallback(StoreScannerActivity activity) { this.activity = activity; }

  @Override public void onFrame(ImageHolder frame) {
    if (!activity.resumed || activity.scannerRetained || activity.isFinishing()
        || frame.buffer.data() == null) { frame.close(); return; }
    activity.scannerRetained = true;
    // pauseCount is captured so that results arriving after a pause can be recognised as stale.
    int request = activity.pauseCount;
    try {
      int rotation = frame.rotationInfo.getRotation();
      // At 90 or 270 degrees width and height swap, so a 640x480 frame rotated 90 gives a centre
      // of (240, 320).
      boolean rotated = rotation == 90 || rotation == 270;
      int visibleWidth = rotated ? frame.height : frame.width;
      int centerX = visibleWidth / 2;
      int centerY = (rotated ? frame.width : frame.height) / 2;
      ImageSource image = ImageSource.create(frame.buffer.data(), rotation);
      ScanSession session = activity.barcodeScanner.createSession(image);
      session.setResultCallback(ScanHandlers.defaultType, new BarcodeResultCallback(activity, request, centerX, centerY));
      session.addListener(ScanHandlers.defaultType, new BarcodeCallback(activity));
      session.bindings.register(new ListenerBinding(ScanHandlers.defaultType,
          new ScannerCallbackTask(activity, 5, frame)));
      session.start();
    } catch (RuntimeException ignored) {
      // The frame is closed and the flag cleared before finishing, so nothing stays held.
      frame.close(); activity.scannerRetained = false;
      activity.finishWithError("Barcode belum dapat dibaca. Coba lagi.");
    }
  }

  @Override public void onError(Exception exception) {
    // The hint only changes while resumed, and its wording depends on pairingMode.
    if (activity.resumed) activity.hintView.setText(activity.pairingMode
        ? "QR belum terbaca. Arahkan ulang kamera." : "Barcode belum terbaca. Arahkan ulang kamera.");
  }
}
