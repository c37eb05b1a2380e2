/*
 * Checks the bridge between the store page and the app. Messages the page posts to window.kcNative
 * from the store's main frame show toasts, record an unconfirmed sale, start invoice printing and
 * build a shared JPEG from parts, while navigation and requests to other hosts are refused. Each
 * test gets a fresh local store server and an app already connected to it, with its page loaded.
 * Two shadows take the place of Android printing and WebView drawing, and their static fields
 * carry over from earlier tests.
 */
package com.calbelor.kckasirselling;

import static com.calbelor.kckasirselling.Cashier.post;
import static com.calbelor.kckasirselling.Cashier.screen;
import static com.calbelor.kckasirselling.Cashier.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import compat.WebViewProvider;

import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import storeserver.StoreServer;
import androidx.webkit.JavaScriptReplyProxy;

/**
 * Both shadows are registered for the whole class, so every print lands in RecordingPrintManager
 * and every visual-state request completes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeTest.RecordingPrintManager.class, BridgeTest.DrawnWebView.class})
public class BridgeTest {
  /** The host has no print spooler: this records the job that the app hands to Android printing. */
  @Implements(PrintManager.class)
  public static class RecordingPrintManager {
    /**
     * Overwritten only by the next print call, so a test reads these only after triggering its own
     * print.
     */
    static String name;
    static PrintAttributes attributes;

    /**
     * Records the job and returns an empty PrintJob, so the app's call completes without a print
     * service.
     */
    @Implementation protected PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes printAttributes) {
      name = jobName; attributes = printAttributes;
      return Shadow.newInstanceOf(PrintJob.class);
    }
  }

  /** The host WebView draws nothing: its content counts as drawn as soon as the app asks, this high. */
  @Implements(WebView.class)
  public static class DrawnWebView extends ShadowWebView {
    /**
     * Starts at 0, which the auto-height test uses for a page whose layout has no height yet.
     */
    static int contentHeight;

    /**
     * Completes the callback immediately with the same id, so the app goes on as if the page had
     * been drawn.
     */
    @Implementation protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) { callback.onComplete(requestId); }

    @Implementation protected int getContentHeight() { return contentHeight; }
  }

  StoreServer store;
  MainActivity app;

  // Cashier.open connects over local Wi-Fi, waits until currentUrl is the store origin and reports
  // the page finished.
  @Before public void openStorePage() throws Exception {
    store = new StoreServer("Toko Satu", "T1", "pc", "");
    app = Cashier.open(store);
  }

  @After public void closeStore() { store.close(); }

  // A bare GET request, so the WebViewClient checks can be called directly with a chosen URL and
  // frame flag.
  static WebResourceRequest request(String url, boolean mainFrame) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return mainFrame; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  // The toast hides again within 1.3 s. The pending flag stores the store origin, and only a false
  // flag sent from the store's main frame in the current WebView clears it.
  @Test public void pageMessagesFromTheStoreMainFrameReachTheApp() {
    post(app, "{\"type\":\"product-added\",\"message\":\"Gula 1 kg ditambahkan\"}");
    assertEquals(View.VISIBLE, app.toastView.getVisibility());
    assertEquals("Gula 1 kg ditambahkan", app.toastView.getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    assertEquals(View.GONE, app.toastView.getVisibility());

    post(app, "{\"type\":\"pending\",\"message\":true}");
    assertEquals(store.origin(), app.prefs.getString("pendingOrigin", ""));
    // Same message, but with the main-frame flag false, so the pending origin must stay.
    WebViewProvider.instance.createWebView(app.webView).postMessage("kcNative", store.origin(), false, "{\"type\":\"pending\",\"message\":false}");
    post(app, "not json");
    assertEquals(store.origin(), app.prefs.getString("pendingOrigin", ""));
    // Built directly so that the origin and the WebView can be chosen: the first call comes from
    // another origin, the second from a WebView the app does not hold.
    app.invoice.NativeMessageListener listener = new app.invoice.NativeMessageListener(app);
    listener.onPostMessage(app.webView, "{\"type\":\"pending\",\"message\":false}", Uri.parse("https://lain.example"), true, new JavaScriptReplyProxy());
    listener.onPostMessage(new WebView(app), "{\"type\":\"pending\",\"message\":false}", Uri.parse(store.origin()), true, new JavaScriptReplyProxy());
    assertTrue("another origin or an old WebView does nothing", app.prefs.contains("pendingOrigin"));
    post(app, "{\"type\":\"pending\",\"message\":false}");
    assertFalse(app.prefs.contains("pendingOrigin"));
  }

  // A result of false lets the store's pages load, and true stops other hosts. Store subresources
  // pass through as null, while other hosts get a 403 response.
  @Test public void navigationAndRequestsOffTheStoreAreBlocked() {
    WebViewClient client = shadowOf(app.webView).getWebViewClient();
    assertFalse(client.shouldOverrideUrlLoading(app.webView, request(store.origin() + "/selling/kasir", true)));
    assertTrue(client.shouldOverrideUrlLoading(app.webView, request("https://lain.example/", true)));
    assertNull(client.shouldInterceptRequest(app.webView, request(store.origin() + "/selling/app.js", false)));
    assertEquals(403, client.shouldInterceptRequest(app.webView, request("https://cdn.example/app.js", false)).getStatusCode());
    // An HTTP error on a subresource keeps the page loaded, but one on the main frame replaces it
    // with the not-connected page.
    client.onReceivedHttpError(app.webView, request(store.origin() + "/selling/gambar.png", false), new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
    assertTrue(app.pageLoaded);
    client.onReceivedHttpError(app.webView, request(store.origin() + "/selling/", true), new WebResourceResponse("text/html", null, 500, "Error", null, null));
    assertTrue(screen(app.contentContainer).contains("Belum terhubung"));
  }

  /** The page asks to print; the hidden print WebView then reports its page loaded. */
  void print(String head) {
    // The head matters because documents without one are refused, and the meta tags go inside it.
    String html = "<html><head>" + head + "</head><body>Faktur</body></html>";
    post(app, new JSONObject(Map.of("type", "invoice-print", "html", html, "title", "Faktur 001")).toString());
    // The hidden WebView the invoice renders in; finishing its load starts the print.
    WebView page = app.activeTask.webView;
    shadowOf(page).getWebViewClient().onPageFinished(page, null);
  }

  static String meta(String name, String value) { return "<meta name=\"kc-invoice-" + name + "\" content=\"" + value + "\">"; }

  // A width of 80 mm becomes 3150 mils (80 / 25.4 × 1000 ≈ 3149.6). With no height given, 11693
  // mils, which is 297 mm, is used. The hidden WebView is released after the print.
  @Test public void invoiceIsPrintedOnItsPaperSize() {
    print(meta("width-mm", "80"));
    assertEquals("Faktur 001", RecordingPrintManager.name);
    assertEquals(3150, RecordingPrintManager.attributes.getMediaSize().getWidthMils());
    assertEquals(11693, RecordingPrintManager.attributes.getMediaSize().getHeightMils());
    assertNull(app.activeTask.webView);
  }

  // A width of 20 mm and a height of 5000 mm are out of range, so the whole size falls back to A4.
  // With auto-height and a content height of 0, nothing has printed after 1120 ms of idling, and
  // the failure toast comes within the next 80 ms.
  @Test public void paperSizeStaysInBoundsAndAutoHeightWaitsForTheLayout() {
    print(meta("width-mm", "20") + meta("height-mm", "5000"));
    assertEquals(PrintAttributes.MediaSize.ISO_A4, RecordingPrintManager.attributes.getMediaSize());
    RecordingPrintManager.name = null;
    DrawnWebView.contentHeight = 0;
    print(meta("width-mm", "58") + meta("auto-height", "true"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80 * 14));
    assertNull(RecordingPrintManager.name);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
    assertEquals("Tinggi faktur belum terbaca. Coba cetak kembali.", ShadowToast.getTextOfLatestToast());
    // With a nonzero height the print goes out at once; 58 mm gives 2283 mils.
    DrawnWebView.contentHeight = 1000;
    print(meta("width-mm", "58") + meta("auto-height", "true"));
    assertEquals(2283, RecordingPrintManager.attributes.getMediaSize().getWidthMils());
    assertEquals(10473, RecordingPrintManager.attributes.getMediaSize().getHeightMils());
  }

  // Empty HTML and HTML without a head each get their own toast. A print sent while another is
  // unfinished keeps the first WebView. After 15 s the stuck print is dropped, and the next print
  // gets a new WebView.
  @Test public void stuckPrintIsDroppedAndEmptyInvoicesRefused() {
    post(app, "{\"type\":\"invoice-print\",\"html\":\"\"}");
    assertEquals("Isi faktur kosong atau terlalu besar untuk dicetak.", ShadowToast.getTextOfLatestToast());
    post(app, "{\"type\":\"invoice-print\",\"html\":\"<html><body>tanpa head</body></html>\"}");
    assertEquals("Format dokumen faktur belum dapat dicetak.", ShadowToast.getTextOfLatestToast());
    post(app, "{\"type\":\"invoice-print\",\"html\":\"<head></head>a\"}");
    WebView first = app.activeTask.webView;
    post(app, "{\"type\":\"invoice-print\",\"html\":\"<head></head>b\"}");
    assertSame(first, app.activeTask.webView);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    assertNull(app.activeTask.webView);
    post(app, "{\"type\":\"invoice-print\",\"html\":\"<head></head>b\"}");
    assertNotSame(first, app.activeTask.webView);
  }

  // One share chunk, numbered from 0 under a share id and encoded as base64 with no line breaks.
  static String part(String id, int part, byte[] data) {
    return "{\"type\":\"invoice-share\",\"id\":\"" + id + "\",\"stage\":\"part\",\"part\":" + part + ",\"data\":\"" + Base64.encodeToString(data, Base64.NO_WRAP) + "\"}";
  }

  // The two parts begin with the JPEG start marker FF D8 and end with the end marker FF D9. The
  // page gets one reply per message, with part -1 for finish, and the chooser's send intent
  // streams the parts joined in order.
  @Test public void jpegPartsAreJoinedAndShared() throws Exception {
    byte[] head = {(byte) 0xFF, (byte) 0xD8, 1, 2}, tail = {3, 4, (byte) 0xFF, (byte) 0xD9};
    JavaScriptReplyProxy reply = post(app, part("inv-1", 0, head));
    post(app, part("inv-1", 1, tail));
    post(app, "{\"type\":\"invoice-share\",\"id\":\"inv-1\",\"stage\":\"finish\"}");
    waitFor(() -> reply.page.received.size() == 3);
    assertEquals("{\"id\":\"inv-1\",\"stage\":\"part\",\"part\":1}", reply.page.received.get(1));
    assertEquals("{\"id\":\"inv-1\",\"stage\":\"finish\",\"part\":-1}", reply.page.received.get(2));
    Intent chooser = shadowOf(app).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals("image/jpeg", send.getType());
    try (InputStream in = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class))) {
      assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9}, in.readAllBytes());
    }
  }

  // Part 2 sent after part 0 gets an error reply, and resending part 0 under the same id gets a
  // reply again. Part 0 under a new id replaces the session and deletes the earlier temporary
  // file.
  @Test public void partsOutOfOrderFailAndANewShareReplacesTheOld() {
    JavaScriptReplyProxy reply = post(app, part("inv-1", 0, new byte[] {1}));
    post(app, part("inv-1", 2, new byte[] {2}));
    waitFor(() -> reply.page.received.size() == 2);
    assertEquals("{\"id\":\"inv-1\",\"stage\":\"part\",\"part\":2,\"error\":\"Faktur belum dapat dibagikan.\"}", reply.page.received.get(1));
    post(app, part("inv-1", 0, new byte[] {1}));
    waitFor(() -> reply.page.received.size() == 3);
    java.io.File old = app.shareSession.file;
    assertTrue(old.exists());
    post(app, part("inv-2", 0, new byte[] {9}));
    waitFor(() -> reply.page.received.size() == 4 && !old.exists());
    assertEquals("inv-2", app.shareSession.id);
  }
}
