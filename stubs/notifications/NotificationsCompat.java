package notifications;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for NotificationManagerCompat. */
public final class NotificationsCompat {
  public final NotificationManager manager;

  public NotificationsCompat(Context context) { manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); }
}
