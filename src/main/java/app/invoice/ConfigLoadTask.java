package app.invoice;

import android.content.SharedPreferences;

import com.calbelor.kckasirselling.MainActivity;

import compat.WebViewProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.webkit.WebViewFeature;

/**
 * Connects to a store: on connectExecutor it checks that the store's selling page answers, then on
 * the UI thread it saves the connection and opens the page in a new WebView with the kcNative
 * bridge. A result for an attempt that is no longer current is dropped.
 */
public final class ConfigLoadTask implements Runnable {
  public final MainActivity activity;
  public final String origin, type, dataId, label;
  public final int attempt;
  private volatile Boolean reachable;

  public ConfigLoadTask(MainActivity activity, String origin, String type, int attempt, String dataId, String label) {
    this.activity = activity; this.origin = origin; this.type = type; this.attempt = attempt; this.dataId = dataId; this.label = label;
  }

  public String pageUrl() { return origin + "/selling/"; }

  @Override public void run() {
    if (reachable == null) {
      reachable = probe();
      activity.mainHandler.post(this);
    } else if (attempt == activity.connectionAttempt && !activity.destroyed) {
      if (reachable) open(); else activity.showConnectionError(origin, label);
    }
  }

  /** Redirects are not followed, so only a direct 200 from the page counts. */
  private boolean probe() {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl()).openConnection();
      try {
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(4000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestProperty("X-KC-Request", "1");
        return connection.getResponseCode() == 200;
      } finally {
        connection.disconnect();
      }
    } catch (IOException | RuntimeException e) {
      return false;
    }
  }

  private void open() {
    SharedPreferences.Editor editor = activity.prefs.edit().putString("selected", origin).putString("name:" + origin, label).putString("type:" + origin, type);
    if (!dataId.isEmpty()) editor.putString("dataId:" + origin, dataId);
    // The saved connections list this store first, once.
    JSONArray saved = activity.loadProfiles(), profiles = new JSONArray();
    try {
      profiles.put(new JSONObject().put("url", origin).put("name", label));
      for (int i = 0; i < saved.length(); i++) {
        JSONObject profile = saved.optJSONObject(i);
        if (profile != null && !origin.equals(profile.optString("url"))) profiles.put(profile);
      }
    } catch (JSONException impossible) {
      throw new IllegalStateException(impossible);
    }
    editor.putString("profiles", profiles.toString()).apply();
    activity.setupWebView();
    activity.currentUrl = origin;
    if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
      WebViewProvider.instance.createWebView(activity.webView).addWebMessageListener("kcNative", Collections.singleton(origin), new NativeMessageListener(activity));
      activity.webMessageOrigin = origin;
    }
    activity.contentContainer.removeAllViews();
    activity.contentContainer.addView(activity.webView);
    activity.webView.loadUrl(pageUrl());
  }
}
