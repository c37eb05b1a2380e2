/*
 * Runs one update step off the UI thread and passes everything it shows to runOnUiThread. The
 * first constructor feeds the release check with the package name and preferences. The second
 * carries the offer JSON from the check's dialog to the download. No exception leaves run:
 * failures end the step silently or with a toast.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.async.ActionRunnable;
import app.invoice.NoopClickListener;
import app.store.AppUpdater;
import app.store.UpdateClickListener;
import app.store.UpdatePrompt;

import com.calbelor.kckasirselling.MainActivity;

import java.io.File;

import org.json.JSONObject;

/**
 * Kind 9 asks the release server whether a newer version exists and offers it; kind 8 downloads
 * and checks the offered APK and hands it to the package installer. Both run on AppUpdater.executor.
 */
public final class UpdateDownloadTask implements Runnable {
  public final int kind;
  public final String packageName;
  public final MainActivity activity;
  public final SharedPreferences releasePrefs;
  public final JSONObject updateInfo;

  public UpdateDownloadTask(String packageName, MainActivity activity, SharedPreferences releasePrefs, int kind) {
    this.kind = kind; this.packageName = packageName; this.activity = activity; this.releasePrefs = releasePrefs; this.updateInfo = null;
  }

  /** The prompt only marks where the download was asked for. */
  public UpdateDownloadTask(MainActivity activity, JSONObject updateInfo, UpdatePrompt prompt, int kind) {
    this.kind = kind; this.packageName = activity.getPackageName(); this.activity = activity; this.releasePrefs = null; this.updateInfo = updateInfo;
  }

  @Override public void run() {
    // Any kind other than 9 downloads.
    if (kind == 9) checkRelease(); else download();
  }

  /** The check time is recorded whatever the answer, so the server is asked at most once a day. */
  private void checkRelease() {
    JSONObject info;
    try {
      info = AppUpdater.fetchJson(AppUpdater.buildUpdateUrl(packageName, "json"));
    } catch (Exception unreachable) {
      info = null;
    } finally {
      // Being in finally, this runs even when fetchJson throws, before any version comparison.
      new ActionRunnable(13, releasePrefs).run();
    }
    try {
      // An offer is made only for a strictly higher versionCode: server 42 against installed 42
      // returns. A missing versionCode key throws and is caught below.
      if (info == null || info.getLong("versionCode") <= AppUpdater.versionCodeOf(activity.getPackageManager().getPackageInfo(packageName, 0))) return;
    } catch (Exception badAnswer) {
      return;
    }
    // info is assigned in several branches, so the lambda needs this effectively final copy.
    JSONObject offer = info;
    activity.runOnUiThread(() -> {
      // The activity may have closed during the network call, and a dialog on a finishing or
      // destroyed activity can fail to show.
      if (activity.isFinishing() || activity.isDestroyed()) return;
      new AlertDialog.Builder(activity).setTitle("Pembaruan tersedia")
          .setMessage("Versi baru KC Kasir Selling siap dipasang.")
          .setPositiveButton("Perbarui", new UpdateClickListener(activity, offer))
          .setNegativeButton("Nanti", new NoopClickListener()).show();
    });
  }

  private void download() {
    File apk;
    try {
      // Any download or check failure ends in one toast, and nothing is installed.
      apk = AppUpdater.downloadUpdate(activity, updateInfo);
    } catch (Exception failed) {
      activity.runOnUiThread(() -> Toast.makeText(activity, "Pembaruan belum dapat diunduh. Coba lagi nanti.", Toast.LENGTH_LONG).show());
      return;
    }
    activity.runOnUiThread(() -> {
      // The authority must match the FileProvider declared for this package. The read grant lets
      // the installer open the content URI.
      Intent install = new Intent(Intent.ACTION_VIEW)
          .setDataAndType(FileProvider.getUriForFile(activity, packageName + ".fileprovider", apk), "application/vnd.android.package-archive")
          .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // Devices without a handler for the APK type get a toast instead of a crash.
      try { activity.startActivity(install); }
      catch (ActivityNotFoundException noInstaller) { Toast.makeText(activity, "Pembaruan belum dapat dipasang.", Toast.LENGTH_LONG).show(); }
    });
  }
}
