package com.calbelor.kckasirselling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/**
 * Starts the app in its host (Robolectric) as a fresh install, with a stand-in store server on this
 * machine, and connects to it the way a cashier does, printing each screen. Not a test (the name does
 * not end in Test): run it with mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
  @Test public void run() throws Exception {
    try (StoreServer store = new StoreServer("Toko Contoh", "TK01", "pc", "")) {
      MainActivity app = Cashier.open();
      System.out.println("== Mulai\n" + Cashier.screen(app.rootFrame));
      Cashier.connect(app, store.origin(), store.name, R.id.mode_local);
      System.out.println("== Hubungkan\n" + Cashier.screen(app.rootFrame));
      Cashier.waitFor(() -> app.currentUrl != null);
      Cashier.pageFinished(app);
      System.out.println("== Halaman toko: " + app.webView.getUrl() + (app.pageLoaded ? " (dimuat)" : ""));
      app.finish();
    }
  }
}
