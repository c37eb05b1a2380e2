package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Stand-in for ContextCompat's API 26 receiver registration: before API 33 the platform has no
 * RECEIVER_NOT_EXPORTED, so such a receiver is guarded by the app's signature permission instead.
 */
public final class ReceiverRegistrar26 {
  public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
    if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && permission == null) {
      permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
    return context.registerReceiver(receiver, filter, permission, scheduler, flags & ~Context.RECEIVER_NOT_EXPORTED);
  }
}
