/*
 * Posts a notification in the NotificationGeneral channel after sending TO_VIDEO or TO_PICTURE on
 * the RecorderCode bus. On Android O and later, notifyIfEnabled first checks that channel. When
 * the channel is turned off, it shows a toast and opens the channel's settings screen instead of
 * posting. The object also collapses the status bar through reflection and reports whether the app
 * may post notifications, using the app-ops service below Android N.
 */
package util

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import tracker.LiveDataBus2 as LiveDataBus

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

object NotificationHelper {

    private fun showEnableHint(context: Context) {
        Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show()
    }

    private fun showNotification(
        context: Context,
        text: String,
        isVideo: Boolean
    ) {
        if (isVideo){
            // The bus event goes out before the notification is built, so it is sent even if
            // posting fails later.
            LiveDataBus.with<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
        }
        else{
            LiveDataBus.with<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
        }
        val intent = Intent(context, RecordingScreenFragment::class.java)
        // Android S and later require a mutability flag on a PendingIntent; older versions get 0.
        val flags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE
        // The analytics hooks receive exactly the arguments given to PendingIntent.getActivity
        // just below: request code 4, the intent and the flags.
        PushAutoTrackHelper.hookIntentGetActivity(context, 4, intent, flags)
        val contentIntent = PendingIntent.getActivity(
            context,
            4,
            intent,
            flags
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 4, intent, flags)
        val builder = NotificationCompat.Builder(context, "NotificationGeneral")
                .setContentTitle(context.resources.getString(com.solnero.sensors.R.string.app_name))
                .setContentText(text)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
        val notification = builder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is always 100, each new notification replaces the previous one and they
        // do not stack.
        notificationManager.notify(100, notification)
        PushAutoTrackHelper.onNotify(notificationManager, 100, notification)
    }

    fun notifyIfEnabled(
        context: Context,
        text: String,
        isVideo: Boolean
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel("NotificationGeneral")
            // IMPORTANCE_NONE means the user has blocked this channel, so nothing is posted.
            if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                // The toast is posted to the main looper so that this method can be called from a
                // background thread.
                Handler(Looper.getMainLooper()).post { showEnableHint(context) }
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                // NEW_TASK is needed because the context may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
                context.startActivity(intent)
            } else {
                showNotification(context, text, isVideo)
            }
        } else {
            showNotification(context, text, isVideo)
        }
    }

    fun collapseStatusBar(context: Context) {
        val service = context.getSystemService("statusbar") ?: return
        try {
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            // StatusBarManager exposes collapse up to Jelly Bean and collapsePanels after it; any
            // failure in the reflection is printed and ignored.
            val collapseMethod = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                statusBarManager.getMethod("collapse")
            } else {
                statusBarManager.getMethod("collapsePanels")
            }
            collapseMethod.isAccessible = true
            collapseMethod.invoke(service)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun areNotificationsEnabled2(context: Context): Boolean {
        // From Android N the compat check is used directly; earlier versions query the app-ops
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkgName = context.applicationContext.packageName
        val uid = appInfo.uid
        return try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; the op counts as
            // enabled only when the result is MODE_ALLOWED, and any failure returns false.
            val clazz = Class.forName(AppOpsManager::class.java.name)
            val method = clazz.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java
            )
            val field = clazz.getDeclaredField("OP_POST_NOTIFICATION")
            val value = field[Int::class.javaPrimitiveType] as Int
            (method.invoke(appOps, value, uid, pkgName) as Int == AppOpsManager.MODE_ALLOWED)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
