/*
 * Fetches app updates from a release server. buildUpdateUrl derives a per-package URL, fetchJson
 * reads a small JSON descriptor, and downloadUpdate streams the APK into the cache. The APK's
 * length and SHA-256 are checked against the descriptor, and its package name, version code and
 * signatures against the installed app. Only then is it renamed to update.apk. The shared executor
 * runs submitted tasks one at a time on its own thread.
 */
package app.store;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calbelor.kckasirselling.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUpdater {
  /**
   * With a single worker thread, queued update tasks run in submission order and never overlap.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * API 28 and later expose the full 64-bit code, while older releases fall back to the deprecated
   * int field.
   */
  @SuppressWarnings("deprecation") public static long versionCodeOf(PackageInfo packageInfo) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
  }

  /**
   * The result resolves to /selling/updates/<package>.<extension> on the base host. The base must
   * be http or https, carry no user info and have a non-empty host. The system property
   * kc.release.base points the base at another release server.
   */
  public static URL buildUpdateUrl(String packageName, String extension) throws MalformedURLException {
    URL baseUrl = new URL(System.getProperty("kc.release.base", "https://release-server.example"));
    if (!("https".equals(baseUrl.getProtocol()) || "http".equals(baseUrl.getProtocol())) || baseUrl.getUserInfo() != null || baseUrl.getHost().isEmpty()) throw new IllegalArgumentException();
    // The absolute path replaces any path in the base, so for package a.b and extension apk the
    // result is the base host plus /selling/updates/a.b.apk.
    return new URL(baseUrl, "/selling/updates/" + packageName + "." + extension);
  }

  public static JSONObject fetchJson(URL url) throws IOException, JSONException {
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    // Redirects are not followed, so a 3xx reply counts as non-200 and yields null.
    connection.setInstanceFollowRedirects(false);
    connection.setConnectTimeout(2200);
    connection.setReadTimeout(2200);
    connection.setUseCaches(false);
    // identity asks for an uncompressed body, so the byte counts below measure the payload as
    // sent.
    connection.setRequestProperty("Accept-Encoding", "identity");
    try {
      // Any non-200 status returns null rather than throwing, so callers must handle a null
      // descriptor.
      if (connection.getResponseCode() != 200) return null;
      try (InputStream stream = connection.getInputStream();
           ByteArrayOutputStream output = new ByteArrayOutputStream()) {
        byte[] buffer = new byte[1024]; int bytesRead;
        while ((bytesRead = stream.read(buffer)) != -1) {
          // The limit is checked before writing: eight full 1024-byte reads reach exactly 8192 and
          // pass, but one more byte throws IllegalArgumentException.
          if (output.size() + bytesRead > 8192) throw new IllegalArgumentException();
          output.write(buffer, 0, bytesRead);
        }
        return new JSONObject(new String(output.toByteArray(), StandardCharsets.UTF_8));
      }
    } finally { connection.disconnect(); }
  }

  @SuppressWarnings("deprecation")
  public static File downloadUpdate(MainActivity activity, JSONObject updateInfo) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException {
    // timeoutMs holds the advertised size in bytes, and userAgent holds the advertised lowercase
    // hex SHA-256.
    long timeoutMs = updateInfo.getLong("size"); String userAgent = updateInfo.getString("sha256");
    String packageName = activity.getPackageName();
    // The size must lie in 1..100663296 and the hash must be exactly 64 lowercase hex characters;
    // otherwise IllegalArgumentException is thrown before any file or network work.
    if (timeoutMs <= 0L || timeoutMs > 100663296L || !userAgent.matches("[a-f0-9]{64}")) throw new IllegalArgumentException();
    File updateDir = new File(activity.getCacheDir(), "kc-updates");
    // A mkdirs failure only counts as an error when the directory is still missing afterwards.
    if (!updateDir.isDirectory() && !updateDir.mkdirs()) throw new IOException();
    // The body goes to a uniquely named .part file, so an incomplete download never sits under the
    // final name.
    File tempFile = File.createTempFile("download-", ".part", updateDir);
    URL apkUrl = buildUpdateUrl(packageName, "apk");
    HttpURLConnection connection = (HttpURLConnection) apkUrl.openConnection();
    connection.setInstanceFollowRedirects(false);
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(15000);
    connection.setUseCaches(false);
    connection.setRequestProperty("Accept-Encoding", "identity");
    try {
      // Unlike fetchJson, a non-200 status here throws instead of returning null.
      if (connection.getResponseCode() != 200) throw new IOException();
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      long bytesWritten = 0L;
      try (InputStream input = connection.getInputStream();
           FileOutputStream output = new FileOutputStream(tempFile)) {
        byte[] buffer = new byte[32768]; int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
          bytesWritten += bytesRead;
          // The count is checked before writing, so a body longer than advertised stops as soon as
          // it passes the size.
          if (bytesWritten > timeoutMs) throw new IOException();
          output.write(buffer, 0, bytesRead);
          digest.update(buffer, 0, bytesRead);
        }
      }
      StringBuilder actualSha = new StringBuilder(64);
      // b & 0xFF maps the signed byte to 0..255, so -1 prints as ff; Locale.ROOT keeps the digits
      // ASCII.
      for (byte b : digest.digest()) actualSha.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
      // A short body still ends the loop normally, so this exact-length check is what catches
      // truncation.
      if (bytesWritten != timeoutMs || !userAgent.contentEquals(actualSha)) throw new SecurityException();
      PackageManager packageManager = activity.getPackageManager();
      PackageInfo currentPackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // This parses the archive on disk and returns null when the file is not a readable APK.
      PackageInfo downloadedPackageInfo = packageManager.getPackageArchiveInfo(tempFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
      // The downloaded APK must be this app, a newer build matching the advertised version, and signed with the same certificates.
      if (downloadedPackageInfo == null
          || !packageName.equals(downloadedPackageInfo.packageName)
          || versionCodeOf(downloadedPackageInfo) <= versionCodeOf(currentPackageInfo)
          || versionCodeOf(downloadedPackageInfo) != updateInfo.getLong("versionCode")
          || downloadedPackageInfo.signatures == null
          || currentPackageInfo.signatures == null || currentPackageInfo.signatures.length == 0
          || !new HashSet<>(Arrays.asList(currentPackageInfo.signatures))
              .equals(new HashSet<>(Arrays.asList(downloadedPackageInfo.signatures)))) throw new SecurityException();
      File finalFile = new File(updateDir, "update.apk");
      // A failed rename raises IOException, and the finally block then deletes the temp file.
      if (!tempFile.renameTo(finalFile)) throw new IOException();
      return finalFile;
    } finally {
      connection.disconnect();
      // After a successful rename tempFile no longer exists, so this only removes leftovers from
      // failed or rejected downloads.
      if (tempFile.exists()) tempFile.delete();
    }
  }
}
