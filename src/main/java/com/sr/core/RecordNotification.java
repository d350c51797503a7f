/*
 * Builds and posts the ongoing notification shown while recording, with start, stop and pause
 * buttons in a custom layout. One lazily created instance serves all callers. Every method uses
 * notification id 1, so showNotification, cancelNotification and startForegroundNotification all
 * act on the same notification, and repeated show calls replace it, for example to refresh the
 * duration. Which buttons appear is read from ScreenRecordManager's recording and paused flags at
 * build time.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.ScreenRecordActivity;

import com.solnero.androidvideochanger.R;
import util.TimeFormatter;

class RecordNotification {

    public static RecordNotification getInstance() {
        if (instance == null) {
            instance = new RecordNotification();
        }
        return instance;
    }

    private static RecordNotification instance ;

    /**
     * Id 1 keeps this notification apart from ShotNotification's id 2.
     */
    private static int notificationId = 1;

    /**
     * The duration is only formatted and shown while recording. The layout reflects the manager's
     * flags at the moment of the call, so callers must rebuild after the state changes.
     */
    private Notification buildNotification(Context context, int duration) {
        String title = context.getString(R.string.sr_notification_info);
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        builder.setContentTitle(title).setSmallIcon(context.getApplicationInfo().icon);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_nitification);
        views.setOnClickPendingIntent(R.id.notification_start, NoticationReceiver.createStartIntent(context));
        views.setOnClickPendingIntent(R.id.notification_stop, NoticationReceiver.createStopIntent(context));
        views.setOnClickPendingIntent(R.id.notification_pause, NoticationReceiver.createPauseIntent(context));
        int sdkInt = Build.VERSION.SDK_INT;
        // API 24 and later use setCustomContentView; older levels fall back to setContent with the
        // same views.
        if (sdkInt >= 24) {
            builder.setCustomContentView(views);
        } else {
            builder.setContent(views);
        }
        // While recording, the start button is hidden and the controls row is shown, with the
        // resume icon while paused and the pause icon otherwise. When idle, only start is shown.
        if (ScreenRecordManager.isRecording()) {
            views.setViewVisibility(R.id.notification_start, View.GONE);
            views.setViewVisibility(R.id.recordLayout, View.VISIBLE);
            if (ScreenRecordManager.isPaused()) {
                views.setImageViewResource(R.id.notification_pause, R.drawable.icon_notification_record_resume);
            } else {
                views.setImageViewResource(R.id.notification_pause, R.drawable.icon_notification_record_pause);
            }
            views.setTextViewText(R.id.notification_duration, TimeFormatter.formatDuration(duration, false, true));
        } else {
            views.setViewVisibility(R.id.notification_start, View.VISIBLE);
            views.setViewVisibility(R.id.recordLayout, View.GONE);
        }
        // Tapping the body opens ScreenRecordActivity; with auto-cancel off, the tap leaves the
        // notification in place.
        PendingIntent contentIntent = NoticationReceiver.createActivityPendingIntent(context, new Intent(context, ScreenRecordActivity.class), 0);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(false);
        builder.setDefaults(4);
        builder.setVibrate(new long[] { -1L });
        // On API 26+ a notification needs a channel. Channel 12 is registered at minimum
        // importance, without lights or badge and hidden on the lock screen, and later builds
        // register the same id again.
        if (sdkInt >= 26) {
            NotificationChannel channel = new NotificationChannel("12", "ScreenRecordVideo", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId("12");
        }

        Notification notification = builder.build();
        // Assigned after build(), with the same lights-only value as setDefaults(4).
        notification.defaults = 4;
        return notification;
    }

    public void showNotification(Context context, int duration) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = notificationId;
        Notification notification = this.buildNotification(context, duration);
        manager.notify(id, notification);
        PushAutoTrackHelper.onNotify(manager, id, notification);
    }

    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * Builds with the service as context and makes it a foreground service under id 1, the same id
     * that showNotification updates.
     */
    public void startForegroundNotification(Service service, int duration) {
        Notification notification = this.buildNotification(service, duration);
        service.startForeground(notificationId, notification);
    }
}
