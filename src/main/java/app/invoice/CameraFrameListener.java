package app.invoice;

import android.media.Image;
import android.os.SystemClock;

import app.barcode.BarcodeEntry;
import app.camera.FrameCallback;
import app.camera.ImageHolder;
import app.image.ImageSource;
import app.scan.ScanHandlers;
import app.scan.ScanResultCallback;

import com.calbelor.kckasirselling.MainActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Scans the main screen's camera frames for product codes, one frame at a time, while its scanner
 * session is current, no scan waits for the page and the cooldown is over. A code goes to the page's
 * kcSellingScan(code, scanId) with its scan time as the scan id.
 */
public final class CameraFrameListener implements FrameCallback, ScanResultCallback {
  /** The same code seen again within this time of its scan is not sent again. */
  static final long REPEAT_MS = 3000L;
  public final MainActivity activity;
  public final int sessionId;

  public CameraFrameListener(MainActivity activity, int sessionId) { this.activity = activity; this.sessionId = sessionId; }

  private boolean current() { return sessionId == activity.cameraSession && activity.cameraActive && !activity.destroyed; }

  @Override public void onFrame(ImageHolder frame) {
    MainActivity activity = this.activity;
    Image image = frame.buffer.data();
    if (image == null || !current() || activity.scanPending || !activity.cooldown.isCooldownOver(SystemClock.uptimeMillis()) || !activity.busy.compareAndSet(false, true)) {
      frame.close();
      return;
    }
    try {
      activity.barcodeScanner.createSession(ImageSource.create(image, frame.rotationInfo.getRotation()))
          .setResultCallback(ScanHandlers.defaultType, this).start();
    } catch (RuntimeException closedScanner) {
      // The scanner was closed with the activity; the frame is dropped.
    } finally {
      frame.close();
      activity.busy.set(false);
    }
  }

  /** Runs on the main thread with the codes of one frame. */
  @Override public void onResult(Object codes) {
    MainActivity activity = this.activity;
    if (!current() || activity.scanPending) return;
    String value = null;
    for (BarcodeEntry code : (List<BarcodeEntry>) codes) {
      String text = code.data.getText();
      if (text != null && !text.trim().isEmpty() && text.length() <= 512) { value = text; break; }
    }
    long now = SystemClock.uptimeMillis();
    if (value == null || (value.equals(activity.lastBarcode) && now - activity.lastScanTime < REPEAT_MS)) return;
    activity.lastBarcode = value;
    activity.lastScanTime = now;
    activity.scanPending = true;
    synchronized (activity.cooldown) { activity.cooldown.armed = true; }
    if (activity.pageLoaded && activity.webView != null) {
      activity.webView.evaluateJavascript("window.kcSellingScan && window.kcSellingScan(" + JSONObject.quote(value) + "," + now + ")", null);
    }
  }
}
