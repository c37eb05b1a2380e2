/*
 * Runs AppUpdater's release flow under Robolectric against a StoreServer that publishes the APK
 * bytes as version 113 of this package. The host cannot read signing certificates from an archive,
 * so ArchivePackageManager answers getPackageArchiveInfo with the static published info, and only
 * when the file holds exactly those bytes. Before each test, the installed package's signature and
 * published are both set to "c0ffee", and kc.release.base is set to the server's origin. The tests
 * cover four flows: the offer, download and install intent; the daily limit on checks; the
 * install-permission detour; and six ways a release fails a check without leaving a file in
 * kc-updates.
 */
package com.calbelor.kckasirselling;

import static com.calbelor.kckasirselling.Cashier.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import app.store.AppUpdater;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.ArchivePackageManager.class)
public class UpdateTest {
  static final String PACKAGE = "com.calbelor.kckasirselling";
  /**
   * Written as the published file; the shadow recognises a downloaded archive by comparing its
   * bytes with these.
   */
  static final byte[] APK = "stand-in release 113".getBytes();

  /** The host cannot read an APK's signing certificates; the published file's details stand in. */
  @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
  public static class ArchivePackageManager extends ShadowApplicationPackageManager {
    /**
     * Static and overwritten by releasesFailingACheckAreRefused, so publishRelease sets it again
     * before every test.
     */
    static PackageInfo published;

    @Implementation protected PackageInfo getPackageArchiveInfo(String path, int flags) {
      // A read error or any byte difference gives null, the answer for an archive that cannot be
      // parsed.
      try { return Arrays.equals(Files.readAllBytes(new File(path).toPath()), APK) ? published : null; }
      catch (Exception e) { return null; }
    }
  }

  /**
   * Builds a PackageInfo with one signature; Signature parses its string as hex.
   */
  static PackageInfo release(String packageName, long versionCode, String signature) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.setLongVersionCode(versionCode);
    info.signatures = new Signature[] {new Signature(signature)};
    return info;
  }

  StoreServer releases;
  /**
   * Read once per test instance so stop() can put back the value held before publishRelease
   * replaced it.
   */
  String releaseBase = System.getProperty("kc.release.base");

  @Before public void publishRelease() throws Exception {
    releases = new StoreServer("Rilis", "R", "pc", "");
    File apk = File.createTempFile("release", ".apk");
    apk.deleteOnExit();
    Files.write(apk.toPath(), APK);
    releases.publish(PACKAGE, 113, apk);
    System.setProperty("kc.release.base", releases.origin());
    // The installed package gets the same signature as published, so only the case using "bad0"
    // differs in signer.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[] {new Signature("c0ffee")};
    ArchivePackageManager.published = release(PACKAGE, 113, "c0ffee");
  }

  @After public void stop() { releases.close(); System.setProperty("kc.release.base", releaseBase); }

  static Dialog offer() {
    // The offer appears only after a background check, so this waits for it instead of reading the
    // dialog at once.
    waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
    return ShadowAlertDialog.getLatestDialog();
  }

  @Test public void newerReleaseIsOfferedDownloadedCheckedAndInstalledOncePerDay() throws Exception {
    // Install permission is already granted here, so pressing the positive button goes straight to
    // downloading instead of the permission dialog seen in the next test.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    MainActivity app = Cashier.open();
    Dialog offer = offer();
    assertEquals("Pembaruan tersedia", shadowOf((AlertDialog) offer).getTitle().toString());
    Cashier.press(offer, DialogInterface.BUTTON_POSITIVE);
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The install intent's content URI must read back exactly the published bytes.
    try (InputStream in = app.getContentResolver().openInputStream(install.getData())) { assertArrayEquals(APK, in.readAllBytes()); }

    Cashier.open();
    // An empty task on AppUpdater.executor is awaited and the main looper idled, so the second
    // open has had its turn before the dialog is compared.
    AppUpdater.executor.submit(() -> { }).get();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame("asked at most once a day", offer, ShadowAlertDialog.getLatestDialog());
    // A check time in the future, as after a clock change, asks again.
    app.getSharedPreferences("kc-release-check", 0).edit().putLong("https://sync.example", System.currentTimeMillis() + 86400000L).commit();
    // The stored check time is 86400000 ms (one day) ahead, so a third open must show a new
    // dialog.
    Cashier.open();
    waitFor(() -> ShadowAlertDialog.getLatestDialog() != offer);
  }

  @Test public void installPermissionIsAskedFirstAndTheUpdateResumesOnReopen() {
    MainActivity app = Cashier.open();
    Cashier.press(offer(), DialogInterface.BUTTON_POSITIVE);
    Dialog ask = ShadowAlertDialog.getLatestDialog();
    assertEquals("Izin pembaruan aplikasi", shadowOf((AlertDialog) ask).getTitle().toString());
    // The permission dialog's positive button opens the unknown-sources settings screen for this
    // package.
    Cashier.press(ask, DialogInterface.BUTTON_POSITIVE);
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
    assertEquals("package:" + PACKAGE, settings.getDataString());

    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    // After permission is granted, a fresh open must offer the update again and this time start
    // the installer.
    MainActivity reopened = Cashier.open();
    waitFor(() -> ShadowAlertDialog.getLatestDialog() != ask);
    Cashier.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    waitFor(() -> shadowOf(reopened).peekNextStartedActivity() != null);
    assertEquals("application/vnd.android.package-archive", shadowOf(reopened).getNextStartedActivity().getType());
  }

  @Test public void releasesFailingACheckAreRefused() throws Exception {
    MainActivity app = Cashier.open();
    // The release info is fetched directly, and its size must equal the published bytes' length.
    JSONObject info = AppUpdater.fetchJson(AppUpdater.buildUpdateUrl(PACKAGE, "json"));
    assertEquals(APK.length, info.getLong("size"));
    // In order, the six cases are: a wrong sha256, a size one byte short, another package name, an
    // archive with a lower version (112), info claiming 114 while the archive is 113, and a signer
    // other than the installed one.
    Object[][] cases = {
        {new JSONObject(info.toString()).put("sha256", "0".repeat(64)), ArchivePackageManager.published},
        {new JSONObject(info.toString()).put("size", APK.length - 1), ArchivePackageManager.published},
        {info, release("com.lain.app", 113, "c0ffee")},
        {info, release(PACKAGE, 112, "c0ffee")},
        {new JSONObject(info.toString()).put("versionCode", 114), ArchivePackageManager.published},
        {info, release(PACKAGE, 113, "bad0")}};
    for (Object[] c : cases) {
      ArchivePackageManager.published = (PackageInfo) c[1];
      try {
        AppUpdater.downloadUpdate(app, (JSONObject) c[0]);
        // fail throws AssertionError, which the catch below does not take, so an accepted release
        // ends the test.
        fail("accepted " + c[0] + " " + ((PackageInfo) c[1]).packageName);
      } catch (SecurityException | java.io.IOException refused) {
        // After every refusal the kc-updates directory must exist (list() gives null otherwise)
        // and be empty.
        assertEquals("file left behind", 0, new File(app.getCacheDir(), "kc-updates").list().length);
      }
    }
  }
}
