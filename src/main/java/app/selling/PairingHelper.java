/*
 * Turns a scanned pairing link into a background request to a store. handlePairingUri validates
 * the link, extracts origin and token, and hands them with the callback to a TaskRunnable on the
 * given executor. postPairRequest performs the JSON POST to the origin's pair endpoint and maps
 * failure statuses to user-facing messages. showErrorDialog reports rejected links.
 */
package app.selling;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import app.invoice.PairingCallback;
import app.store.PairingException;
import app.store.TaskRunnable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PairingHelper {
    public static void showErrorDialog(Activity activity, String message) {
        // Nothing is shown for an activity that is finishing or destroyed, so no dialog is
        // attached to an activity that is going away; the button's null listener just dismisses
        // the dialog.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("Tutup", null).show();
    }

    public static void handlePairingUri(Activity activity, String link, Executor executor, PairingCallback pairingCallback) {
        String token;
        String normalizedOrigin;
        try {
            // Null links and links longer than 1024 characters are rejected before parsing.
            if (link == null || link.length() > 1024) {
                throw new IllegalArgumentException();
            }
            Uri uri = Uri.parse(link);
            String origin;
            // App-link form: the scheme must equal this app's package name, the authority must be
            // exactly pair, the path must be empty and there must be no fragment; origin and token
            // come from the query.
            if (activity.getPackageName().equals(uri.getScheme()) && "pair".equals(uri.getEncodedAuthority()) && "".equals(uri.getEncodedPath()) && uri.getEncodedFragment() == null) {
                // App link: <package>://pair?origin=...&token=...
                origin = uri.getQueryParameter("origin");
                token = uri.getQueryParameter("token");
            } else if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && "/selling/pair.html".equals(uri.getEncodedPath()) && uri.getEncodedQuery() == null) {
                // Web link: the token follows "selling." in the fragment
                String encodedFragment = uri.getEncodedFragment();
                if (encodedFragment == null || !encodedFragment.startsWith("selling.")) {
                    throw new IllegalArgumentException();
                }
                // The origin is rebuilt from the scheme and the encoded authority only, so it
                // carries the host and any port but no path.
                StringBuilder originBuilder = new StringBuilder();
                originBuilder.append(uri.getScheme());
                originBuilder.append("://");
                originBuilder.append(uri.getEncodedAuthority());
                origin = originBuilder.toString();
                // Skips the 8 characters of the selling. prefix, so a fragment made of that prefix
                // plus 24 token characters leaves exactly those 24.
                token = encodedFragment.substring(8);
            } else {
                throw new IllegalArgumentException();
            }
            // Normalizing and then demanding equality lets through only origins already in
            // normalized form; the token must be exactly 24 letters, digits, underscores or
            // hyphens, which also rejects a missing token.
            normalizedOrigin = UrlNormalizer.normalize(origin);
            if (!normalizedOrigin.equals(origin) || token == null || !token.matches("[A-Za-z0-9_-]{24}")) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            showErrorDialog(activity, "Pilih aplikasi HP yang sesuai saat membuat QR koneksi di Pengaturan toko.");
            return;
        }
        // Reached only after validation; the network work runs on the executor, not on the calling
        // thread.
        executor.execute(new TaskRunnable(normalizedOrigin, token, activity, pairingCallback, 0));
    }

    public static JSONObject postPairRequest(String origin, String token) throws IOException, JSONException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(origin.concat("/api/selling/pair")).openConnection();
        try {
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply falls to the non-200 branch below and is
            // reported as an IOException.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setConnectTimeout(4000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("X-KC-Request", "1");
            String body = new JSONObject().put("origin", origin).put("token", token).put("app", "selling").toString();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, and it must be set before
            // the output stream is opened.
            httpURLConnection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream outputStream = httpURLConnection.getOutputStream()) {
                outputStream.write(bytes);
            }
            // 410, then 403 or 409, then 404 each map to their own PairingException message; any
            // other status except 200 becomes a plain IOException.
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 410) {
                throw new PairingException("QR sudah dipakai atau kedaluwarsa. Buat QR baru di toko asal.");
            } else if (responseCode == 403 || responseCode == 409) {
                throw new PairingException("Alamat toko atau izin aplikasi berubah. Periksa Pengaturan toko dan buat QR baru.");
            } else if (responseCode == 404) {
                throw new PairingException("Alamat ini belum mendukung QR koneksi. Periksa versi Nusa POS di toko.");
            } else if (responseCode != 200) {
                throw new IOException("Koneksi belum tersedia.");
            }
            // The response body is limited to 4096 bytes.
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[512];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    } else if (byteArrayOutputStream.size() + read <= 4096) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    } else {
                        throw new IOException("Respons toko terlalu besar");
                    }
                }
                // A body that is not a JSON object makes this throw JSONException.
                return new JSONObject(byteArrayOutputStream.toString("UTF-8"));
            }
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            httpURLConnection.disconnect();
        }
    }
}
