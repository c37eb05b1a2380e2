/*
 * Covers pairing by QR code. The QR button starts StoreScannerActivity for a result, the scanned
 * link is checked with the store server, and on success the store's name and local type are saved
 * before the app connects. Tokens from issueToken are accepted once. The scanner reads the picture
 * named by the kc.camera.image system property, which is cleared after each test. Dialogs report
 * refusals and ask first before replacing another selected store or following a link opened from
 * outside.
 */
package com.calbelor.kckasirselling;

import static com.calbelor.kckasirselling.Cashier.click;
import static com.calbelor.kckasirselling.Cashier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calbelor.kcshared.StoreScannerActivity;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
  StoreServer store;

  @Before public void startStore() throws Exception { store = new StoreServer("Toko Pusat", "TP01", "pc", ""); }

  /**
   * Clearing the property keeps a later test from scanning an earlier test's picture.
   */
  @After public void stopStore() { store.close(); System.clearProperty("kc.camera.image"); }

  /** The QR button opens the pairing scanner; it answers with the scanned link. */
  static void scan(MainActivity app, String link) {
    // pairingCameraOpen is set while the scanner is out and cleared when its result arrives with
    // the link in the code extra.
    app.findViewById(R.id.connection_scan).performClick();
    assertTrue(app.pairingCameraOpen);
    IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
    assertEquals(StoreScannerActivity.class.getName(), started.intent.getComponent().getClassName());
    assertTrue(started.intent.getBooleanExtra(StoreScannerActivity.EXTRA_PAIRING, false));
    shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("code", link));
    assertFalse(app.pairingCameraOpen);
  }

  static String message(Dialog dialog) { return shadowOf((AlertDialog) dialog).getMessage().toString(); }

  /** Scans the link and waits for the dialog that answers it. */
  static Dialog scanForDialog(MainActivity app, String link) {
    // A new dialog is recognised by identity, compared with the latest one before the scan.
    Dialog before = ShadowAlertDialog.getLatestDialog();
    scan(app, link);
    waitFor(() -> ShadowAlertDialog.getLatestDialog() != before);
    return ShadowAlertDialog.getLatestDialog();
  }

  /**
   * Runs the real scanner on a picture of the link. Scanning the same link again after connecting
   * is refused because its token has been used.
   */
  @Test public void scannedStoreQrPairsFillsTheFormAndConnectsOnce() throws Exception {
    String link = store.pairingLink(store.issueToken());
    System.setProperty("kc.camera.image", Cashier.picture(BarcodeFormat.QR_CODE, link).getPath());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    MainActivity app = Cashier.open();
    app.findViewById(R.id.connection_scan).performClick();
    IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
    StoreScannerActivity scanner = Robolectric.buildActivity(StoreScannerActivity.class, started.intent).setup().get();
    waitFor(scanner::isFinishing);
    shadowOf(app).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    waitFor(() -> store.origin().equals(app.currentUrl));
    assertEquals("Toko Pusat", app.prefs.getString("name:" + store.origin(), ""));
    assertEquals("local", app.prefs.getString("type:" + store.origin(), ""));
    app.showConnectPage("");
    assertEquals("QR sudah dipakai atau kedaluwarsa. Buat QR baru di toko asal.", message(scanForDialog(app, link)));
  }

  /**
   * The open-scanner flag survives recreation, and a result delivered to the new activity with the
   * original request code still pairs.
   */
  @Test public void scannedCodeStillArrivesAfterTheAppWasRecreated() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    controller.get().findViewById(R.id.connection_scan).performClick();
    IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
    MainActivity app = controller.recreate().get();
    assertTrue(app.pairingCameraOpen);
    shadowOf(app).callOnActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("code", store.pairingLink(store.issueToken())));
    waitFor(() -> store.origin().equals(app.currentUrl));
  }

  /**
   * With a different store already selected the app asks first, showing the name, code and origin;
   * confirming connects.
   */
  @Test public void anotherStoreIsConfirmedFirst() {
    MainActivity app = Cashier.open();
    app.prefs.edit().putString("selected", "https://toko-lama.example").commit();
    Dialog ask = scanForDialog(app, store.pairingLink(store.issueToken()));
    assertEquals("Toko Pusat · TP01\n" + store.origin(), message(ask));
    Cashier.press(ask, DialogInterface.BUTTON_POSITIVE);
    waitFor(() -> store.origin().equals(app.currentUrl));
  }

  @Test public void refusalsAndBadLinksShowTheirMessages() throws Exception {
    MainActivity app = Cashier.open();
    String localhost = "http://localhost:" + Uri.parse(store.origin()).getPort();
    String[][] cases = {
        {"https://toko.example/selling/pair.html#selling.pendek", "Pilih aplikasi HP yang sesuai saat membuat QR koneksi di Pengaturan toko."},
        {"https://toko.example/selling/pair.html#selling." + "a".repeat(1000), "Pilih aplikasi HP yang sesuai saat membuat QR koneksi di Pengaturan toko."},
        {"http://x/?", "Pilih aplikasi HP yang sesuai saat membuat QR koneksi di Pengaturan toko."},
        {localhost + "/selling/pair.html#selling." + store.issueToken(), "Alamat toko atau izin aplikasi berubah. Periksa Pengaturan toko dan buat QR baru."},
        {"app", "Alamat toko atau izin aplikasi berubah. Periksa Pengaturan toko dan buat QR baru."},
        {"off", "Alamat ini belum mendukung QR koneksi. Periksa versi Nusa POS di toko."}};
    // The third case becomes the app's own pair link with a trailing slash on the origin, and it
    // expects the same message as the malformed links.
    cases[2][0] = "com.calbelor.kckasirselling://pair?origin=" + Uri.encode(store.origin() + "/") + "&token=" + store.issueToken();
    for (String[] c : cases) {
      // Neither flag is reset inside the loop, so the off case also runs with the other app name.
      // Cases without a colon are swapped for a fresh pairing link.
      if (c[0].equals("app")) store.pairingApp = "lain";
      if (c[0].equals("off")) store.pairingSupported = false;
      assertEquals(c[0], c[1], message(scanForDialog(app, c[0].contains(":") ? c[0] : store.pairingLink(store.issueToken()))));
    }
    String link = store.pairingLink(store.issueToken());
    // A valid link scanned after the server has stopped gets the unreachable message.
    store.close();
    assertTrue(message(scanForDialog(app, link)).startsWith("Toko belum dapat dihubungi."));
  }

  /**
   * A pair link opened from outside asks first, showing the origin. The intent's data is cleared
   * whether or not the link is accepted, and declining leaves the app unconnected.
   */
  @Test public void pairingLinkFromOutsideIsConfirmedFirst() {
    Uri link = Uri.parse("com.calbelor.kckasirselling://pair?origin=" + Uri.encode(store.origin()) + "&token=" + store.issueToken());
    Intent view = new Intent(Intent.ACTION_VIEW, link);
    MainActivity app = Robolectric.buildActivity(MainActivity.class, view).setup().get();
    Dialog ask = ShadowAlertDialog.getLatestDialog();
    assertEquals(store.origin(), message(ask));
    Cashier.press(ask, DialogInterface.BUTTON_POSITIVE);
    assertNull(view.getData());
    waitFor(() -> store.origin().equals(app.currentUrl));

    Intent again = new Intent(Intent.ACTION_VIEW, link);
    MainActivity other = Robolectric.buildActivity(MainActivity.class, again).setup().get();
    Cashier.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertNull(again.getData());
    assertNull(other.currentUrl);
  }

  /**
   * The picture holds three codes side by side, and the middle one, nearest the centre, is
   * returned.
   */
  @Test public void scannerActivityReturnsTheCodeNearestTheCentre() throws Exception {
    System.setProperty("kc.camera.image", Cashier.picture(BarcodeFormat.QR_CODE, "KIRI", "TENGAH", "KANAN").getPath());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    StoreScannerActivity scanner = Robolectric.buildActivity(StoreScannerActivity.class, new Intent().putExtra(StoreScannerActivity.EXTRA_PAIRING, true)).setup().get();
    waitFor(scanner::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    assertEquals("TENGAH", shadowOf(scanner).getResultIntent().getStringExtra("code"));
  }

  /**
   * The torch button is enabled once the camera is ready, and pressing it turns the torch on and
   * changes its label. Closing finishes the scanner with RESULT_CANCELED.
   */
  @Test public void scannerActivityTorchAndClose() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    StoreScannerActivity scanner = Robolectric.buildActivity(StoreScannerActivity.class).setup().get();
    waitFor(() -> scanner.flashButton.isEnabled());
    click(scanner.getWindow().getDecorView(), "Lampu");
    assertEquals("Matikan lampu", scanner.flashButton.getText().toString());
    assertTrue(scanner.cameraController.camera.useCaseAdapter.camera.torchOn);
    click(scanner.getWindow().getDecorView(), "Tutup");
    assertTrue(scanner.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
  }
}
