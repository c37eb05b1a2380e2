package app.selling;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/** Turns a typed or scanned store address into its origin: scheme://host[:port]. */
public abstract class UrlNormalizer {
  /**
   * Only http and https are accepted. Scheme and host are lower-cased, a default port is dropped and
   * any path, query or fragment is left out. The exception message is shown to the user.
   */
  public static String normalize(String rawUrl) {
    String text = rawUrl.trim();
    if (text.isEmpty()) throw new IllegalArgumentException("Isi alamat KC Kasir terlebih dahulu.");
    URI uri;
    try { uri = new URI(text); } catch (URISyntaxException e) { throw new IllegalArgumentException("Alamat KC Kasir tidak valid."); }
    String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
    if (!scheme.equals("http") && !scheme.equals("https")) throw new IllegalArgumentException("Alamat harus diawali http:// atau https://.");
    if (uri.getHost() == null || uri.getRawUserInfo() != null) throw new IllegalArgumentException("Alamat KC Kasir tidak valid.");
    int port = uri.getPort();
    boolean defaultPort = port == -1 || (port == 80 && scheme.equals("http")) || (port == 443 && scheme.equals("https"));
    return scheme + "://" + uri.getHost().toLowerCase(Locale.ROOT) + (defaultPort ? "" : ":" + port);
  }
}
