/*
 * Posts local notifications that open either a given activity class or the app's own launcher
 * entry. send and sendNotification build independent high-priority alerts. The two static IDs
 * serve as notification IDs and as PendingIntent request codes. They are not final, so changing
 * them affects every later call.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenmetia.jozen.thenewdemo.R;

public class NotificationUtil {

    /**
     * notifyID is the PendingIntent request code in both methods and the notification ID for the
     * normal sendNotification path; foregroundNotifyID is used only for the post-then-cancel path.
     */
    protected static int notifyID = 341;
    protected static int foregroundNotifyID = 365;

    public static void send(String msg, Context context, Class intentTarget) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        Intent targetIntent = new Intent(context, intentTarget); //点击进入的intent
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // rather than stacking another copy on top.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and replaces its extras
        // with this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);


        notificationBuilder.setContentTitle("通知");
        notificationBuilder.setContentText(msg);
        notificationBuilder.setSmallIcon(R.drawable.warn);

        notificationBuilder.setTicker("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
            notificationBuilder.setCategory("msg");
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setPriority(Notification.PRIORITY_MAX); //负值不足以激活通知效果: setPriority(Notification.PRIORITY_MAX)
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(false);
        // Vibration pattern: start at once, vibrate 100 ms, pause 500 ms, then vibrate 100 ms.
        notificationBuilder.setVibrate(new long[]{0, 100, 500, 100});
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID of 1 means each call replaces the notification from the previous send call.
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * 显示通知消息
     *
     * @param context
     * @param msg
     * @param isService true：前台服务的消息，发出后立即取消
     */
    public static void sendNotification(Context context, String msg, boolean isService) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel returns a CharSequence. This cast and every later step run
            // inside the try, so any exception is printed and no notification is posted.
            String appName = (String) packageManager.getApplicationLabel(context
                    .getApplicationInfo());
            String packageName = context.getApplicationInfo().packageName;
            int smallIconID = context.getApplicationInfo().icon;
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(smallIconID)
                            .setSound(alarmSound)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);

            // Tapping opens the launcher activity of the app's own package.
            Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context,notifyID,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            mBuilder.setContentTitle(appName);
            mBuilder.setTicker(msg);
            mBuilder.setContentText(msg);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setFullScreenIntent(resultPendingIntent,true);
            mBuilder.setOnlyAlertOnce(false);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

            Notification notification = mBuilder.build();
            // The cancel follows the notify immediately, so the alert sounds but leaves nothing in
            // the shade. The other branch keeps it under notifyID, replacing the previous one.
            if (isService) {
                mNotificationManager.notify(foregroundNotifyID, notification);
                mNotificationManager.cancel(foregroundNotifyID);
            } else {
                mNotificationManager.notify(notifyID, notification);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
