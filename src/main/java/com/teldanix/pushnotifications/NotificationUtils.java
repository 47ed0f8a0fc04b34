package com.teldanix.pushnotifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Helpers for the app's push notifications in the status bar.
 */
public class NotificationUtils {

    /**
     * Removes every notification this app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels every notification this app has posted, not only push ones. Other apps'
        // notifications are left alone.
        notificationManager.cancelAll();
    }
}
