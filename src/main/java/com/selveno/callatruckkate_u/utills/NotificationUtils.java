/*
 * Removes all notifications this app has posted, using the system NotificationManager looked up
 * from the given context.
 */
package com.selveno.callatruckkate_u.utills;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /** Removes every notification the app has shown. */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
