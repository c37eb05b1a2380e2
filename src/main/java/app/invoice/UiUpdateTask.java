package app.invoice;

import android.view.View;

import com.calbelor.kckasirselling.MainActivity;

/** Kind 1 fades the toast out, kind 2 hides it at once, kind 3 is the header's back button. */
public final class UiUpdateTask implements Runnable {
  public final MainActivity activity;
  public final int kind;

  public UiUpdateTask(MainActivity activity, int kind) { this.activity = activity; this.kind = kind; }

  @Override public void run() {
    View toast = activity.toastView;
    switch (kind) {
      case 1: if (toast != null) toast.animate().alpha(0f).setDuration(200L); return;
      case 2: if (toast != null) { toast.animate().cancel(); toast.setVisibility(View.GONE); } return;
      default: new MainDialogListener(activity, 1).onClick(null, 0); return;
    }
  }
}
