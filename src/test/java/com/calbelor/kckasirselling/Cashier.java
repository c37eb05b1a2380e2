package com.calbelor.kckasirselling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import compat.WebViewProvider;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

import storeserver.StoreServer;
import androidx.webkit.JavaScriptReplyProxy;

/** Drives the app the way a cashier and the store's page do; used by the tests and by AppRun. */
public final class Cashier {
  /** Writes a picture of the code, as the camera would see it, to a temporary PNG file. */
  public static File picture(BarcodeFormat format, String... texts) throws Exception {
    BufferedImage image = new BufferedImage(420 * texts.length, 420, BufferedImage.TYPE_INT_RGB);
    for (int i = 0; i < texts.length; i++) {
      BitMatrix code = new MultiFormatWriter().encode(texts[i], format, 400, format == BarcodeFormat.QR_CODE ? 400 : 200);
      for (int x = 0; x < 420; x++) for (int y = 0; y < 420; y++) image.setRGB(420 * i + x, y, x >= 10 && y >= 10 && x < code.getWidth() + 10 && y < code.getHeight() + 10 && code.get(x - 10, y - 10) ? 0 : 0xFFFFFF);
    }
    File file = File.createTempFile("camera", ".png");
    file.deleteOnExit();
    ImageIO.write(image, "png", file);
    return file;
  }

  public static MainActivity open() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

  /** Runs the main thread until done holds, while background work (network, camera) goes on. */
  public static void waitFor(BooleanSupplier done) {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /** Fills the connect form and presses "Hubungkan". */
  public static void connect(MainActivity app, String address, String name, int mode) {
    ((RadioButton) app.findViewById(mode)).setChecked(true);
    ((EditText) app.findViewById(R.id.connection_url)).setText(address);
    ((EditText) app.findViewById(R.id.connection_name)).setText(name);
    click(app.contentContainer, "Hubungkan");
  }

  /** Starts the app, connects to the store over local Wi-Fi and lets its page finish loading. */
  public static MainActivity open(StoreServer store) {
    MainActivity app = open();
    connect(app, store.origin(), store.name, R.id.mode_local);
    waitFor(() -> store.origin().equals(app.currentUrl));
    pageFinished(app);
    return app;
  }

  /** What the WebView reports once the store page has loaded. */
  public static void pageFinished(MainActivity app) {
    shadowOf(app.webView).getWebViewClient().onPageFinished(app.webView, app.webView.getUrl());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The page posts a message to window.kcNative from the store's main frame. */
  public static JavaScriptReplyProxy post(MainActivity app, String json) {
    JavaScriptReplyProxy reply = WebViewProvider.instance.createWebView(app.webView).postMessage("kcNative", app.currentUrl, true, json);
    shadowOf(Looper.getMainLooper()).idle();
    return reply;
  }

  public static void click(View view, String text) {
    if (view instanceof Button && text.contentEquals(((Button) view).getText())) view.performClick();
    else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
  }

  /** Presses a dialog's button; the dialog calls its listener through the main looper. */
  public static void press(android.app.Dialog dialog, int which) {
    ((android.app.AlertDialog) dialog).getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The visible texts, one a line. */
  public static String screen(View view) {
    if (view.getVisibility() != View.VISIBLE) return "";
    StringBuilder texts = new StringBuilder();
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(((TextView) view).getText()).append('\n');
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(screen(((ViewGroup) view).getChildAt(i)));
    return texts.toString();
  }
}
