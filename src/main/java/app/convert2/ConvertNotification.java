/*
 * Builds and posts one progress notification for video conversion under a fixed id, so each show
 * replaces the last, and cancel and startForeground refer to the same notification. The
 * notification uses a custom layout whose text carries the whole-number percentage. Tapping it
 * opens ScreenRecordActivity. On Android O and later it goes to a minimum-importance channel that
 * is registered on each build.
 */
package app.convert2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.NoticationReceiver;
import com.sr.uisdk.ScreenRecordActivity;

import com.solnero.androidvideochanger.R;

public class ConvertNotification {

    private static ConvertNotification instance;
    /**
     * A single shared id, so show, cancel and startForeground all act on the same notification.
     */
    private static int NOTIFICATION_ID = 3;


    /**
     * Created on the first call and reused afterwards.
     */
    public static ConvertNotification getInstance() {
        if (instance == null) {
            instance = new ConvertNotification();
        }
        return instance;
    }


    private Notification buildNotification(Context context, float progress) {
        // The builder title is filled with an empty argument; the layout text is filled later with
        // the actual percentage.
        String title = context.getString(R.string.sr_convert_video_notification, "");
        Notification.Builder notiBuilder = new Notification.Builder(context.getApplicationContext());
        notiBuilder.setContentTitle(title).setSmallIcon(context.getApplicationInfo().icon);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_nitification_convert);

        // setCustomContentView exists from API 24 (N); older versions use setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notiBuilder.setCustomContentView(contentView);
        } else {
            notiBuilder.setContent(contentView);
        }

        // A fraction becomes a truncated whole percent: 0.437 becomes 43, which shows as "43%".
        progress = (int) (progress * 100);
        title = context.getString(R.string.sr_convert_video_notification, ((int) progress) + "%");
        contentView.setTextViewText(R.id.notification_progress, title);

        notiBuilder.setContentIntent(NoticationReceiver.createActivityPendingIntent(
                context,
                new Intent(context, ScreenRecordActivity.class),
                0));
        notiBuilder.setAutoCancel(false);
        notiBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        notiBuilder.setVibrate(new long[]{-1});
        // Channels are needed from O. Creating the same channel id again on later builds leaves
        // the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "14";
            String channelDescription = "ConvertRecordVideo";
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelDescription,
                    NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            /** 創建新的通知類別 */
            notificationManager.createNotificationChannel(notificationChannel);
            notiBuilder.setChannelId(channelID);
        }
        Notification notification = notiBuilder.build();
        // This keeps the builder's DEFAULT_LIGHTS, so the built notification plays no
        // sound.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        return notification;
    }

    /**
     * After posting, the notification is also reported to the Sensors Data push tracking helper.
     */
    public void show(final Context context, float progress) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int notificationId = NOTIFICATION_ID;
        Notification notification = buildNotification(context, progress);
        manager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(manager, notificationId, notification);
    }


    public void cancel(Context context) {
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * The int is widened to a float and then scaled by 100 like a fraction, so 0 shows 0% and 1
     * shows 100%.
     */
    public void startForeground(Service service, int progress) {
        service.startForeground(NOTIFICATION_ID, buildNotification(service, progress));
    }
}
