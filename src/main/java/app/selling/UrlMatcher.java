package app.selling;

/** Same-origin rule for the store page: a URL is allowed when its origin is the current store's. */
public abstract class UrlMatcher {
  /** False when either is null or the URL has no http(s) origin. */
  public static boolean isAllowed(String currentUrl, String url) {
    if (currentUrl == null || url == null) return false;
    try { return currentUrl.equals(UrlNormalizer.normalize(url)); } catch (IllegalArgumentException e) { return false; }
  }
}
