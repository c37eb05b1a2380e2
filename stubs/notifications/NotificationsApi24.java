package notifications;

import android.app.NotificationManager;

/** Stand-in for NotificationManagerCompat's API 24 helper. */
public final class NotificationsApi24 {
  public static boolean areEnabled(NotificationManager manager) { return manager.areNotificationsEnabled(); }
}
