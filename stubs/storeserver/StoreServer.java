package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a store's KC Kasir server (the shop PC or the cloud), on 127.0.0.1. It serves the
 * selling page under /selling/, pairs apps with tokens it issued (POST /api/selling/pair: a token
 * works once, then 410) and publishes app releases under /selling/updates/<package>.json|.apk.
 */
public final class StoreServer implements AutoCloseable {
  private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
  private final HttpServer server;
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Boolean> tokens = new HashMap<>();
  private final Map<String, File> releases = new HashMap<>();
  private final Map<String, Long> releaseVersions = new HashMap<>();
  public final String name, storeCode, mode, dataId;
  /** Whether this server version offers QR pairing at all (older ones answer 404). */
  public volatile boolean pairingSupported = true;
  /** Apps that may pair; others are refused with 403. */
  public volatile String pairingApp = "selling";

  public StoreServer(String name, String storeCode, String mode, String dataId) throws IOException {
    this(name, storeCode, mode, dataId, 0);
  }

  /** Port 0 takes any free port; another port brings a store back at its old address. */
  public StoreServer(String name, String storeCode, String mode, String dataId, int port) throws IOException {
    this.name = name; this.storeCode = storeCode; this.mode = mode; this.dataId = dataId;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/selling/", this::selling);
    server.createContext("/api/selling/pair", this::pair);
    server.start();
  }

  public String origin() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

  /** Issues a pairing token, as the store's settings page does when it shows a connection QR. */
  public synchronized String issueToken() {
    StringBuilder token = new StringBuilder(24);
    for (int i = 0; i < 24; i++) token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
    tokens.put(token.toString(), Boolean.FALSE);
    return token.toString();
  }

  /** The link the store's connection QR holds. */
  public String pairingLink(String token) { return origin() + "/selling/pair.html#selling." + token; }

  /** Publishes a release file of an app; its .json describes the .apk as it is when asked for. */
  public synchronized void publish(String packageName, long versionCode, File apk) {
    releases.put(packageName, apk);
    releaseVersions.put(packageName, versionCode);
  }

  private void selling(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    if (path.startsWith("/selling/updates/")) { update(exchange, path.substring("/selling/updates/".length())); return; }
    if (!path.equals("/selling/") || !"GET".equals(exchange.getRequestMethod())) { send(exchange, 404, "text/plain", new byte[0]); return; }
    String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
    send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  private void update(HttpExchange exchange, String file) throws IOException {
    int dot = file.lastIndexOf('.');
    String packageName = dot < 0 ? file : file.substring(0, dot), extension = dot < 0 ? "" : file.substring(dot + 1);
    File release;
    long versionCode;
    synchronized (this) {
      release = releases.get(packageName);
      versionCode = release == null ? 0 : releaseVersions.get(packageName);
    }
    byte[] apk = release == null ? null : Files.readAllBytes(release.toPath());
    if (apk == null || !(extension.equals("json") || extension.equals("apk"))) { send(exchange, 404, "text/plain", new byte[0]); return; }
    if (extension.equals("apk")) { send(exchange, 200, "application/vnd.android.package-archive", apk); return; }
    try {
      StringBuilder sha = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) sha.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
      String info = new JSONObject().put("versionCode", versionCode).put("size", apk.length).put("sha256", sha).toString();
      send(exchange, 200, "application/json", info.getBytes(StandardCharsets.UTF_8));
    } catch (JSONException | NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
  }

  /**
   * 404 when pairing is not offered, 403 for another app, 409 when the app came through another
   * address than this store's, 410 for a used or unknown token, else the store's details.
   */
  private void pair(HttpExchange exchange) throws IOException {
    if (!pairingSupported || !"POST".equals(exchange.getRequestMethod())) { send(exchange, 404, "text/plain", new byte[0]); return; }
    JSONObject request;
    try (InputStream body = exchange.getRequestBody()) {
      request = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
    } catch (JSONException e) {
      send(exchange, 400, "text/plain", new byte[0]);
      return;
    }
    int status;
    synchronized (this) {
      String token = request.optString("token");
      if (!pairingApp.equals(request.optString("app"))) status = 403;
      else if (!origin().equals(request.optString("origin"))) status = 409;
      else if (!Boolean.FALSE.equals(tokens.get(token))) status = 410;
      else { tokens.put(token, Boolean.TRUE); status = 200; }
    }
    if (status != 200) { send(exchange, status, "text/plain", new byte[0]); return; }
    try {
      JSONObject answer = new JSONObject().put("name", name).put("storeCode", storeCode).put("mode", mode).put("dataId", dataId);
      send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
  }

  @Override public void close() { server.stop(0); }
}
