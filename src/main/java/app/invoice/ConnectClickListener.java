package app.invoice;

import android.view.View;

import com.calbelor.kckasirselling.MainActivity;

/** Kind 0 opens a saved connection in its saved mode; kind 1 ("Coba lagi") retries the failed one as it was. */
public final class ConnectClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final String url, name;
  public final int kind;

  public ConnectClickListener(MainActivity activity, String url, String name, int kind) {
    this.activity = activity; this.url = url; this.name = name; this.kind = kind;
  }

  @Override public void onClick(View view) {
    if (kind == 1) activity.connect(url, name, activity.connectionType, activity.pendingSource);
    else activity.connect(url, name, activity.prefs.getString("type:" + url, url.startsWith("http://") ? "local" : "pc"), "");
  }
}
