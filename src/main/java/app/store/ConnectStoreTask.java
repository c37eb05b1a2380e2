/*
 * Runs on the UI thread after a pairing request succeeds and applies the paired store to the main
 * form through a FormUpdateTask. When a different store is already selected, it asks for
 * confirmation first.
 */
package app.store;

import app.invoice.DialogActionListener;
import app.invoice.FormUpdateTask;
import app.invoice.PairingCallback;

import android.app.Activity;
import android.app.AlertDialog;

import com.calbelor.kckasirselling.MainActivity;

public final class ConnectStoreTask implements Runnable {
  public final Activity activity;
  public final PairingCallback state;
  public final String url;
  public final String title;
  public final String storeCode;
  public final boolean cloud;
  public final String dataId;

  public ConnectStoreTask(Activity activity, PairingCallback state, String url, String title, String storeCode, boolean cloud, String dataId) {
    this.activity = activity; this.state = state; this.url = url;
    this.title = title; this.storeCode = storeCode;
    this.cloud = cloud; this.dataId = dataId;
  }

  @Override public final void run() {
    // The task is dropped if the activity that posted it is finishing or destroyed.
    Activity current = this.activity; if (current.isFinishing() || current.isDestroyed()) return;
    PairingCallback captured = this.state;
    MainActivity activity = captured.activity;
    // A newer connection attempt makes this result stale, so it is ignored.
    if (captured.attempt != activity.connectionAttempt) return;
    String urlValue = this.url;
    boolean cloud = this.cloud;
    // Cloud pairs get full, plain http URLs get local, and anything else, such as https, gets pc.
    String mode = cloud ? "full" : urlValue.startsWith("http://") ? "local" : "pc";
    FormUpdateTask next = new FormUpdateTask(activity, captured.group, cloud, captured.secureRadio, urlValue, captured.httpRadio, captured.fallbackRadio, captured.urlInput, captured.nameInput, this.title, captured.summaryView, this.storeCode, mode, this.dataId);
    String selected = activity.prefs.getString("selected", "");
    // This is a same-store test. Without a dataId the URL must equal the selected one; with a
    // dataId, it must match the value saved under dataId: plus the selected key.
    boolean clearData = this.dataId.isEmpty() ? urlValue.equals(selected) : this.dataId.equals(activity.prefs.getString("dataId:" + selected, ""));
    // Confirmation appears only when a store is selected and differs. The positive button hands
    // the form update to DialogActionListener, and Batal drops it.
    if (!selected.isEmpty() && !clearData) new AlertDialog.Builder(activity).setTitle("Hubungkan ke toko lain?")
        .setMessage(this.title + " · " + this.storeCode + "\n" + urlValue)
        .setNegativeButton("Batal", null)
        .setPositiveButton("Ganti toko", new DialogActionListener(1, next)).show();
    else next.run();
  }
}
