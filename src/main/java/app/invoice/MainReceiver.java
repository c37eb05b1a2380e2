/*
 * On each broadcast delivered to it, calls the activity's reconnectLast, ignoring the intent's
 * contents.
 */
package app.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelor.kckasirselling.MainActivity;

public final class MainReceiver extends BroadcastReceiver {
  public final MainActivity activity;

  public MainReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    activity.reconnectLast();
  }
}
