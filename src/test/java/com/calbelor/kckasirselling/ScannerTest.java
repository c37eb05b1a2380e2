/*
 * Drives MainActivity's barcode scanner under Robolectric against a local StoreServer. Pages are
 * sent messages through Cashier.post, and what reaches the page is read from the last script the
 * WebView evaluated. The tests check four things: scans go out one at a time and are answered by
 * scanId, unanswered scans time out, the toolbar and back key work, and stale or overlapping
 * frames are dropped. They also check that a refused camera permission is reported. startCamera
 * puts a generated EAN-13 picture's path in the kc.camera.image property and grants the camera
 * permission before asking the page to start.
 */
package com.calbelor.kckasirselling;

import static com.calbelor.kckasirselling.Cashier.click;
import static com.calbelor.kckasirselling.Cashier.post;
import static com.calbelor.kckasirselling.Cashier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.camera.ImageHolder;
import app.invoice.CameraFrameListener;

import com.google.zxing.BarcodeFormat;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
  StoreServer store;
  MainActivity app;

  @Before public void openStorePage() throws Exception {
    store = new StoreServer("Toko Satu", "T1", "pc", "");
    app = Cashier.open(store);
  }

  @After public void closeCamera() {
    // System properties are shared by the whole JVM, so clearing this keeps one test's picture out
    // of the next.
    System.clearProperty("kc.camera.image");
    app.stopScanner();
    store.close();
  }

  String lastScript() { return shadowOf(app.webView).getLastEvaluatedJavascript(); }

  /**
   * Advances the paused main looper's clock by millis and runs every task due by then; idle(0)
   * runs only what is already due.
   */
  void idle(long millis) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)); }

  void startCamera() throws Exception {
    System.setProperty("kc.camera.image", Cashier.picture(BarcodeFormat.EAN_13, "4006381333931").getPath());
    shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    post(app, "{\"type\":\"start\"}");
  }

  void waitForScan(long after) {
    // A scan counts only when it is still pending, newer than after, and the page was last called
    // with this code and lastScanTime as its id, the id the page must echo back as scanId.
    waitFor(() -> app.scanPending && app.lastScanTime > after && lastScript().contains("kcSellingScan(\"4006381333931\"," + app.lastScanTime + ")"));
  }

  @Test public void scannedCodeGoesToThePageOneAtATime() throws Exception {
    startCamera();
    assertEquals(View.VISIBLE, app.scannerPanel.getVisibility());
    assertNotNull(app.boundCamera);
    assertTrue(app.lightButton.isEnabled());
    waitForScan(0);
    long scan = app.lastScanTime;
    // Real time lets frames keep arriving; an unchanged lastScanTime shows that no second scan
    // goes out while one is pending.
    Thread.sleep(300);
    idle(0);
    assertEquals(scan, app.lastScanTime);

    post(app, "{\"type\":\"accepted\",\"message\":\"\",\"scanId\":" + scan + "}");
    assertFalse(app.scanPending);
    // After acceptance the same code stays held back: 1600 ms of looper time is not enough, while
    // 1600 + 1500 = 3100 ms lets it be sent again.
    idle(1600);
    Thread.sleep(300);
    idle(0);
    assertEquals("the same code is not sent again at once", scan, app.lastScanTime);
    idle(1500);
    waitForScan(scan);

    long second = app.lastScanTime;
    // The answer carries the first scan's id while second is pending, so it must change nothing.
    post(app, "{\"type\":\"rejected\",\"message\":\"Barang tidak ditemukan\",\"scanId\":" + scan + "}");
    assertTrue("an answer for another scan is ignored", app.scanPending);
    post(app, "{\"type\":\"rejected\",\"message\":\"Barang tidak ditemukan\",\"scanId\":" + second + "}");
    assertEquals("Barang tidak ditemukan", app.scanHintView.getText().toString());
    // A rejection clears lastBarcode, so the same code comes back after only 1600 ms, sooner than
    // after an acceptance.
    assertNull(app.lastBarcode);
    idle(1600);
    waitForScan(second);
  }

  @Test public void unansweredScanIsGivenUpAndTheToolbarWorks() throws Exception {
    startCamera();
    waitForScan(0);
    // 5500 ms of looper time with no answer must clear scanPending.
    idle(5500);
    assertFalse(app.scanPending);

    click(app.scannerPanel, "Lampu");
    assertEquals("Matikan lampu", app.lightButton.getText().toString());
    assertTrue(app.boundCamera.useCaseAdapter.camera.torchOn);
    // The preview is laid out 200 by 100, so a tap at (50, 25) gives a focus x of 50 / 200 = 0.25.
    app.cameraPreview.layout(0, 0, 200, 100);
    long now = SystemClock.uptimeMillis();
    app.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 25, 0));
    app.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 25, 0));
    assertEquals(0.25f, app.boundCamera.useCaseAdapter.camera.focusPoint.x, 0.001f);

    click(app.scannerPanel, "Tutup");
    assertEquals(View.GONE, app.scannerPanel.getVisibility());
    // Closing is reported to the page through kcSellingCameraState.
    assertTrue(lastScript().contains("kcSellingCameraState(\"closed\""));
    post(app, "{\"type\":\"start\"}");
    assertEquals("a new scanner starts with the light off", "Lampu", app.lightButton.getText().toString());
    click(app.scannerPanel, "Lampu");
    assertEquals("Matikan lampu", app.lightButton.getText().toString());
    assertTrue(app.boundCamera.useCaseAdapter.camera.torchOn);
    // With the scanner open, back must stop the camera while the page stays loaded.
    app.onBackPressed();
    assertFalse("back closes the scanner first", app.cameraActive);
    assertTrue(app.pageLoaded);
  }

  @Test public void framesOfAStaleSessionOrWhileOneIsInFlightAreDropped() throws Exception {
    shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    post(app, "{\"type\":\"start\"}");
    surface.FrameImage qr = surface.FrameImage.read(Cashier.picture(BarcodeFormat.QR_CODE, "Kopi Susu 250 ml"), 0);
    int[] closed = {0};
    // A listener for cameraSession - 1 belongs to an old session, so its frame is closed without
    // being scanned.
    new CameraFrameListener(app, app.cameraSession - 1).onFrame(new ImageHolder(qr.copy(1), 0, () -> closed[0]++));
    // With busy set, the second frame is also closed unscanned, which makes closed reach 2.
    app.busy.set(true);
    new CameraFrameListener(app, app.cameraSession).onFrame(new ImageHolder(qr.copy(2), 0, () -> closed[0]++));
    idle(0);
    assertEquals(2, closed[0]);
    assertFalse(app.scanPending);
    app.busy.set(false);
    // Once busy is cleared, the third frame is decoded, closed (3), and its QR text is sent with
    // lastScanTime as its id.
    new CameraFrameListener(app, app.cameraSession).onFrame(new ImageHolder(qr.copy(3), 0, () -> closed[0]++));
    idle(0);
    assertEquals(3, closed[0]);
    assertTrue(lastScript().contains("kcSellingScan(\"Kopi Susu 250 ml\"," + app.lastScanTime + ")"));
  }

  @Test public void cameraPermissionIsAskedAndItsRefusalReported() {
    post(app, "{\"type\":\"start\"}");
    assertFalse(app.cameraActive);
    // Starting without the permission asks for it under request code 103, and the camera stays
    // off.
    assertEquals(103, shadowOf(app).getLastRequestedPermission().requestCode);
    // A result of -1 is PackageManager.PERMISSION_DENIED.
    app.onRequestPermissionsResult(103, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
    assertTrue(lastScript().contains("kcSellingCameraState(\"error\""));
    assertEquals("Izin kamera diperlukan untuk scan. Pencarian barang tetap dapat digunakan.", ShadowToast.getTextOfLatestToast());
    assertNotEquals(View.VISIBLE, app.scannerPanel.getVisibility());
  }
}
