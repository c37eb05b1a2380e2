/*
 * Dialog cancel handler chosen by kind: kind 0 runs the target ActionRunnable, and any other kind
 * clears the data of the target Intent.
 */
package app.store;

import android.content.DialogInterface;
import android.content.Intent;

import app.async.ActionRunnable;

public final class TaggedCancelListener implements DialogInterface.OnCancelListener { public final int kind; public final Object target;
  public TaggedCancelListener(int kind, Object target) { this.kind = kind; this.target = target; }
  @Override public final void onCancel(DialogInterface dialog) {
    switch (this.kind) {
      case 0: ((ActionRunnable) this.target).run(); return;
      default: ((Intent) this.target).setData(null); return;
    }
  }
}
