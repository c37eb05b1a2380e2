package app.invoice;

import android.content.DialogInterface;
import android.content.Intent;

/** Kind 1 runs the target task ("Ganti toko"); any other kind clears the target intent's link ("Batal"). */
public final class DialogActionListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public DialogActionListener(int kind, Object target) { this.kind = kind; this.target = target; }

  @Override public void onClick(DialogInterface dialog, int which) {
    if (kind == 1) ((Runnable) target).run();
    else ((Intent) target).setData(null);
  }
}
