/*
 * Exercises the connect page and the connection lifecycle against local store servers. It covers
 * the form's defaults and address checks, saving a reached store in the selling_connections
 * preferences, the error page and its retry, and reconnecting on launch, on a network change and
 * on resume. It also covers the back flow, which asks the store page before leaving. The
 * preference keys read here are selected, type:<origin>, name:<origin>, profiles and
 * pendingOrigin, and an origin in pendingOrigin is chosen over the selected one. Background
 * connect work is awaited by polling the main looper with waitFor.
 */
package com.calbelor.kckasirselling;

import static com.calbelor.kckasirselling.Cashier.click;
import static com.calbelor.kckasirselling.Cashier.screen;
import static com.calbelor.kckasirselling.Cashier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
  /**
   * The same file the app keeps its connections in, so tests can seed it or inspect it directly.
   */
  static SharedPreferences prefs() { return RuntimeEnvironment.getApplication().getSharedPreferences("selling_connections", Context.MODE_PRIVATE); }

  /**
   * Starts a server and closes it at once, returning its origin for cases where connecting must
   * fail.
   */
  static String deadOrigin() throws Exception {
    try (StoreServer gone = new StoreServer("Tutup", "X", "pc", "")) { return gone.origin(); }
  }

  @Test public void freshInstallOpensConnectPage() {
    MainActivity app = Cashier.open();
    String screen = screen(app.rootFrame);
    for (String text : new String[] {"KC Kasir Selling", "Hubungkan ke KC Kasir", "PC toko · Wi-Fi dan internet", "Wi-Fi lokal saja",
        "Cloud Penuh", "Nama koneksi", "Alamat KC Kasir", "Hubungkan\n", "Versi 1.1.12"}) assertTrue(text, screen.contains(text));
    assertFalse(screen.contains("Koneksi tersimpan"));
    assertTrue(((RadioButton) app.findViewById(R.id.mode_cloud)).isChecked());
    assertEquals(View.VISIBLE, app.findViewById(R.id.connection_scan).getVisibility());
    assertEquals(View.GONE, app.headerLayout.getVisibility());
    // Read before switching to local Wi-Fi: cloud mode is the default and asks for a fixed HTTPS
    // address, while local mode mentions a computer on the same Wi-Fi.
    String hint = screen(app.contentContainer);
    ((RadioButton) app.findViewById(R.id.mode_local)).setChecked(true);
    assertTrue(hint.contains("Gunakan alamat HTTPS tetap dari pengelola toko."));
    assertTrue(screen(app.contentContainer).contains("Untuk komputer toko di Wi-Fi yang sama"));
  }

  @Test public void connectingReachesTheStoreSavesItAndLoadsItsPage() throws Exception {
    try (StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "")) {
      MainActivity app = Cashier.open();
      // The address with /selling/ is loaded as typed, but preferences are keyed by the bare
      // origin.
      Cashier.connect(app, store.origin() + "/selling/", "Kasir Depan", R.id.mode_local);
      assertTrue(screen(app.rootFrame).contains("Menghubungkan ke KC Kasir…\nGanti koneksi\n"));
      waitFor(() -> app.currentUrl != null);
      assertEquals(store.origin() + "/selling/", app.webView.getUrl());
      assertEquals(store.origin(), prefs().getString("selected", ""));
      assertEquals("local", prefs().getString("type:" + store.origin(), ""));
      JSONArray profiles = new JSONArray(prefs().getString("profiles", "[]"));
      assertEquals("Kasir Depan", profiles.getJSONObject(0).getString("name"));
      Cashier.pageFinished(app);
      assertTrue(app.pageLoaded);
      assertTrue(shadowOf(app.webView).getLastEvaluatedJavascript().contains("window.KCSelling="));
    }
  }

  @Test public void addressChecksKeepTheConnectPage() {
    MainActivity app = Cashier.open();
    // Each case is an address, a mode and the expected message. Plain http is refused in the pc
    // and full modes, while local mode accepts it elsewhere in these tests.
    String[][] cases = {
        {"", "local", "Isi alamat KC Kasir terlebih dahulu."},
        {"ftp://toko.example", "local", "Alamat harus diawali http:// atau https://."},
        {"http://192.168.1.10:8080", "pc", "Gunakan alamat HTTPS tetap dari pengelola toko."},
        {"http://192.168.1.10:8080", "full", "Gunakan alamat HTTPS tetap dari pengelola toko."}};
    for (String[] c : cases) {
      app.connect(c[0], "Toko", c[1], "");
      assertTrue(c[0], screen(app.contentContainer).contains(c[2]));
    }
    // An unconfirmed sale at a.example blocks any other origin. The same origin written with an
    // uppercase scheme, the default port 443 and a path still counts as a.example, so connecting
    // goes ahead.
    prefs().edit().putString("pendingOrigin", "https://a.example").commit();
    app.connect("https://b.example", "Toko", "pc", "");
    assertTrue(screen(app.contentContainer).contains("Masih ada penjualan yang belum terkonfirmasi di https://a.example."));
    app.connect("HTTPS://A.example:443/selling/", "Toko", "pc", "");
    assertTrue(screen(app.contentContainer).contains("Menghubungkan"));
  }

  @Test public void storeDownShowsTheErrorPageAndRetryConnectsOnceItIsBack() throws Exception {
    // The server is closed before connecting, and its port is kept so a new server can come back
    // at the same origin.
    StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "");
    int port = Uri.parse(store.origin()).getPort();
    store.close();
    MainActivity app = Cashier.open();
    Cashier.connect(app, store.origin(), "Toko Satu", R.id.mode_local);
    waitFor(() -> screen(app.contentContainer).contains("Belum terhubung"));
    // pendingUrl keeps the failed address for the retry button.
    assertEquals(store.origin(), app.pendingUrl);
    click(app.contentContainer, "Ganti koneksi toko");
    assertTrue(screen(app.contentContainer).contains("Hubungkan ke KC Kasir"));
    app.connect(store.origin(), "Toko Satu", "local", "");
    waitFor(() -> screen(app.contentContainer).contains("Coba lagi"));
    try (StoreServer back = new StoreServer("Toko Satu", "T1", "pc", "", port)) {
      click(app.contentContainer, "Coba lagi");
      waitFor(() -> back.origin().equals(app.currentUrl));
    }
  }

  /**
   * Pressing the switch button while loading must make the late answer do nothing: currentUrl
   * stays null and the connect page remains.
   */
  @Test public void leavingTheLoadingScreenDropsTheLateAnswer() throws Exception {
    try (StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "")) {
      MainActivity app = Cashier.open();
      app.connect(store.origin(), "Toko", "local", "");
      click(app.contentContainer, "Ganti koneksi");
      // Waits for an empty task submitted after the connect check, then idles the main looper so
      // any result it posted runs.
      app.connectExecutor.submit(() -> { }).get();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(app.currentUrl);
      assertTrue(screen(app.contentContainer).contains("Hubungkan ke KC Kasir"));
    }
  }

  /**
   * A second activity reconnects to the saved store by itself. The saved button shows the name and
   * the origin on two lines, and pressing it restores the local connection type.
   */
  @Test public void launchReopensTheSavedStoreAndSavedButtonsConnect() throws Exception {
    try (StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "")) {
      Cashier.open(store);
      MainActivity again = Cashier.open();
      waitFor(() -> store.origin().equals(again.currentUrl));
      again.showConnectPage("");
      assertTrue(screen(again.contentContainer).contains("Koneksi tersimpan"));
      click(again.contentContainer, "Toko Satu\n" + store.origin());
      assertEquals("local", again.connectionType);
      waitFor(() -> store.origin().equals(again.currentUrl));
    }
  }

  @Test public void storeWithUnconfirmedSaleWinsAndFailuresAreRetried() throws Exception {
    try (StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "")) {
      // The selected store is dead but holds no unconfirmed sale, while the live store does, so
      // launch connects to the live one.
      prefs().edit().putString("selected", deadOrigin()).putString("pendingOrigin", store.origin()).putString("type:" + store.origin(), "local").commit();
      MainActivity app = Cashier.open();
      waitFor(() -> store.origin().equals(app.currentUrl));
    }
    // With only the dead store saved, each failure sets pendingUrl. A connectivity broadcast and a
    // pause followed by a resume each start a new attempt, seen as a higher connectionAttempt.
    prefs().edit().clear().putString("selected", deadOrigin()).putString("type:" + deadOrigin(), "local").commit();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity app = controller.get();
    waitFor(() -> app.pendingUrl != null);
    int attempt = app.connectionAttempt;
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(app.connectionAttempt > attempt);
    waitFor(() -> app.pendingUrl != null);
    attempt = app.connectionAttempt;
    controller.pause().resume();
    assertTrue(app.connectionAttempt > attempt);
  }

  /**
   * Back on the store page opens an exit dialog, and its neutral button asks the page through
   * kcSellingBack. The answers form and pending keep the store page, ready returns to the connect
   * page, and back pressed there finishes the activity.
   */
  @Test public void backAsksTheStorePageBeforeLeaving() throws Exception {
    try (StoreServer store = new StoreServer("Toko Satu", "T1", "pc", "")) {
      MainActivity app = Cashier.open(store);
      app.onBackPressed();
      AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
      assertEquals("Draf penjualan tetap tersimpan pada perangkat ini.", shadowOf(exit).getMessage().toString());
      Cashier.press(exit, DialogInterface.BUTTON_NEUTRAL);
      assertTrue(shadowOf(app.webView).getLastEvaluatedJavascript().contains("kcSellingBack"));
      shadowOf(app.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"form\"");
      shadowOf(app.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"pending\"");
      assertTrue(app.pageLoaded);
      shadowOf(app.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"ready\"");
      assertTrue(screen(app.contentContainer).contains("Hubungkan ke KC Kasir"));
      app.onBackPressed();
      assertTrue(app.isFinishing());
    }
  }

  /**
   * The header's first child acts as back and leads from the error page to the connect page. The
   * exit confirmation's negative button finishes the activity.
   */
  @Test public void headerBackLeavesAFailedStoreAndExitDialogCloses() throws Exception {
    MainActivity app = Cashier.open();
    app.connect(deadOrigin(), "Toko Mati", "local", "");
    waitFor(() -> screen(app.contentContainer).contains("Belum terhubung"));
    app.headerLayout.getChildAt(0).performClick();
    assertTrue(screen(app.contentContainer).contains("Hubungkan ke KC Kasir"));
    MainActivity.showExitConfirmation(app);
    Cashier.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertTrue(app.isFinishing());
  }
}
