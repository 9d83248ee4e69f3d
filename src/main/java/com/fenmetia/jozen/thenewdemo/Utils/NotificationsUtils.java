/*
 * Reports whether notifications are enabled for this app, as NotificationManagerCompat answers for
 * the given context.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限是否打开
 */
public class NotificationsUtils {
    private NotificationsUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
