/*
 * Builds and posts a brief notification whose title comes from a string resource. One lazily
 * created instance posts under id 2, separate from the recording notification's id 1, so both can
 * be shown at once; startForegroundNotification uses the same id 2.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class ShotNotification {

    public static ShotNotification  getInstance() {
        if (instance == null) {
            instance = new ShotNotification();
        }

        return instance;
    }

    private static ShotNotification instance;

    private static int notificationId = 2;

    public void showNotification(Context context, int nameId) {
        NotificationManager manager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int id = notificationId;
        Notification notification = buildNotification(context, nameId);
        manager.notify(id, notification);
        PushAutoTrackHelper.onNotify(manager, id, notification);
    }

    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * nameId must be a string resource id, since getString throws for an unknown id.
     */
    public Notification buildNotification(Context context, int nameId) {
        String title = context.getString(nameId);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title).setSmallIcon(context.getApplicationInfo().icon);
        int sdkInt = Build.VERSION.SDK_INT;

        // Unlike the recording notification, this one clears itself when tapped, and it has no
        // content intent or custom layout.
        builder.setAutoCancel(true);
        builder.setDefaults(4);
        builder.setVibrate(new long[] { -1L });
        // On API 26+ it goes on its own channel 13 at minimum importance, without lights or badge
        // and hidden on the lock screen.
        if (sdkInt >= 26) {
            NotificationChannel channel = new NotificationChannel("13", "ScreenRecordShot", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId("13");
        }
        Notification notification = builder.build();
        // Assigned after build(), so the posted notification carries defaults 1 rather than the 4
        // set on the builder.
        notification.defaults = 1;
        return notification;
    }

    public void startForegroundNotification(Service service, int nameId) {
        Notification notification = this.buildNotification(service, nameId);
        service.startForeground(notificationId, notification);
    }
}
