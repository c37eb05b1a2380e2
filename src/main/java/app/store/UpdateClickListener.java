/*
 * Handles the confirm button of an update offer. If the app may install packages, it shows a toast
 * and queues an UpdateDownloadTask on AppUpdater's single thread. Otherwise it asks the user to
 * grant the install permission in Android settings.
 */
package app.store;

import app.invoice.MainDialogListener;
import app.invoice.NoopClickListener;
import app.tasks.UpdateDownloadTask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.calbelor.kckasirselling.MainActivity;

import org.json.JSONObject;

public final class UpdateClickListener implements DialogInterface.OnClickListener { public final MainActivity activity; public final JSONObject updateInfo;
  public UpdateClickListener(MainActivity activity, JSONObject updateInfo) { this.activity = activity; this.updateInfo = updateInfo; }
  @Override public final void onClick(DialogInterface dialog, int ignored) {
    UpdatePrompt session = new UpdatePrompt(0);
    // Before Android 8 there is no per-app install permission, so the download proceeds directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
      Toast.makeText(activity, "Mengunduh pembaruan…", Toast.LENGTH_SHORT).show();
      AppUpdater.executor.execute(new UpdateDownloadTask(activity, updateInfo, session, 8));
      return;
    }
    // The same UpdatePrompt goes to both buttons' listeners, and this path starts no download.
    new AlertDialog.Builder(activity).setTitle("Izin pembaruan aplikasi")
        .setMessage("Izinkan pemasangan dari aplikasi ini di pengaturan Android. Buka kembali aplikasi untuk melanjutkan pembaruan.")
        .setPositiveButton("Buka pengaturan", new MainDialogListener(activity, session))
        .setNegativeButton("Nanti", new NoopClickListener(session))
        .setOnCancelListener(new CancelListener()).show();
  }
}
