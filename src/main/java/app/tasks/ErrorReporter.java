package app.tasks;

import android.app.Activity;

import app.selling.PairingHelper;
import app.store.PairingException;

/** Shows a store's pairing refusal to the user; kind 11 is the only one in use. */
public final class ErrorReporter implements Runnable {
  public final Activity activity;
  public final int kind;
  public final PairingException error;

  public ErrorReporter(Activity activity, int kind, PairingException error) {
    this.activity = activity; this.kind = kind; this.error = error;
  }

  @Override public void run() { PairingHelper.showErrorDialog(activity, error.getMessage()); }
}
