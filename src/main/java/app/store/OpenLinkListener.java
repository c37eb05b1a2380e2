/*
 * Dialog button handler that accepts a pairing link. It clears the data on the stored intent
 * first, then passes the link's URI string to PairingHelper.handlePairingUri together with the
 * given executor and pairing callback.
 */
package app.store;

import app.invoice.PairingCallback;
import app.selling.PairingHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calbelor.kckasirselling.MainActivity;

import java.util.concurrent.Executor;

public final class OpenLinkListener implements DialogInterface.OnClickListener {
  public final Intent intent;
  public final MainActivity activity;
  public final Uri uri;
  public final Executor executor;
  public final PairingCallback callback;

  public OpenLinkListener(Intent pairingIntent, MainActivity activity,
      Uri pairingUri, Executor pairingExecutor, PairingCallback pairingCallback) {
    this.intent = pairingIntent; this.activity = activity; this.uri = pairingUri;
    this.executor = pairingExecutor; this.callback = pairingCallback;
  }

  @Override public final void onClick(DialogInterface dialog, int ignored) {
    this.intent.setData(null);
    PairingHelper.handlePairingUri(this.activity,
        this.uri.toString(), this.executor, this.callback);
  }
}
