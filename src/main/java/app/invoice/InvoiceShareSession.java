package app.invoice;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.calbelor.kckasirselling.MainActivity;

import deferred.DeferredAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;
import androidx.webkit.JavaScriptReplyProxy;

/**
 * One JPEG invoice being shared. The page sends it in parts ({type:'invoice-share', id, stage:'part',
 * part: 0, 1, ..., data: base64}) and then {stage:'finish'}; the parts are joined into one file in the
 * cache, which then goes to Android's share sheet. Every request is answered to the page (DeferredTask).
 * The file is written on backgroundExecutor; perform() closes the session and removes the file.
 */
public final class InvoiceShareSession implements DeferredAction {
  public final MainActivity activity;
  public final WebView webView;
  public final JavaScriptReplyProxy replyProxy;
  public final String id;
  public final File file;
  private OutputStream output;
  private int nextPart;

  public InvoiceShareSession(MainActivity activity, WebView webView, JavaScriptReplyProxy replyProxy, String id) {
    this.activity = activity; this.webView = webView; this.replyProxy = replyProxy; this.id = id;
    this.file = new File(new File(activity.getCacheDir(), "invoices"), "faktur-" + Integer.toHexString(id.hashCode()) + ".jpg");
  }

  public void handle(JSONObject request) { activity.backgroundExecutor.execute(() -> step(request)); }

  private synchronized void step(JSONObject request) {
    String error = null;
    Intent share = null;
    try {
      switch (request.optString("stage")) {
        case "part":
          if (request.optInt("part", -1) != nextPart) throw new IOException("part out of order");
          if (output == null) { file.getParentFile().mkdirs(); output = new FileOutputStream(file); }
          output.write(Base64.decode(request.getString("data"), Base64.DEFAULT));
          nextPart++;
          break;
        case "finish":
          if (output == null) throw new IOException("no parts");
          output.close();
          Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
          Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          send.setClipData(ClipData.newRawUri("", uri));
          share = Intent.createChooser(send, "Bagikan faktur");
          break;
        default: throw new IOException("unknown stage");
      }
    } catch (Exception failed) {
      error = "Faktur belum dapat dibagikan.";
      perform();
    }
    activity.mainHandler.post(new DeferredTask(activity, this, webView, error, share, replyProxy, request, 0));
  }

  @Override public synchronized void perform() {
    try { if (output != null) output.close(); } catch (IOException ignored) { }
    output = null;
    nextPart = 0;
    file.delete();
  }
}
