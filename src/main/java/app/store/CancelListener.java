/*
 * On cancel it reads the shared AppUpdater executor into a local and takes no further action.
 */
package app.store;

import android.content.DialogInterface;

import java.util.concurrent.ExecutorService;

public final class CancelListener implements DialogInterface.OnCancelListener {
  @Override public final void onCancel(DialogInterface dialog) { ExecutorService executor = AppUpdater.executor; }
}
