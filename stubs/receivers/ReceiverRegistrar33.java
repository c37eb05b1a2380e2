package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/** Stand-in for ContextCompat's API 33 receiver registration: the platform takes the export flags. */
public final class ReceiverRegistrar33 {
  public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
    return context.registerReceiver(receiver, filter, permission, scheduler, flags);
  }
}
