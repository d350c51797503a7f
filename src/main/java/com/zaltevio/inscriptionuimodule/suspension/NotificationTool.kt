/*
 * Shows and maintains one custom notification, id 103, whose layout has app, start and close
 * buttons. show registers an observer on the FloatingCode LiveDataBus2 channel and a non-exported
 * receiver for the button-click action, builds RemoteViews, binds broadcast PendingIntents to the
 * buttons and posts the notification. hide undoes those registrations and cancels the
 * notification, guarded by isNotificationShown. Button taps come back as broadcasts to
 * ClickBroadcastReceiver, which opens InscriptionMainActivity or hides everything and stops
 * FloatingControlService. Each FloatingCode event rebuilds the views and notification from
 * scratch. startForeground reuses the last built notification, so show has to run before it.
 */
package com.zaltevio.inscriptionuimodule.suspension

import tracker.LiveDataBus2
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity

/**
 * 通知栏工具类
 *
 * 功能：
 * 1. 创建和管理自定义通知栏UI
 * 2. 处理通知栏按钮点击事件
 * 3. 收到 FloatingCode 事件时刷新通知
 * 4. 为前台服务提供通知
 * 5. 使用单例模式确保全局唯一实例
 *
 * 使用说明：
 * 1. 通过 instance 获取单例实例
 * 2. 调用 show(context) 显示通知
 * 3. 调用 update(context) 更新通知
 * 4. 调用 hide(context) 隐藏通知
 */
class NotificationTool private constructor() {

    // 单例持有者
    private object SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed, which happens when the companion
         * initializes instance.
         */
        private val INSTANCE = NotificationTool()
        fun getInstance(): NotificationTool {
            return INSTANCE
        }
    }

    /**
     * instance is taken from the holder when the companion initializes, so both refer to the same
     * object.
     */
    companion object {
        /** 获取单例实例 */
        private val instance: NotificationTool = SingletonHolder.getInstance()

        /**
         * The only public way to get the shared object, since instance is private.
         */
        fun getInstance(): NotificationTool = instance
    }

    // 是否已显示通知
    private var isNotificationShown: Boolean = false;

    // 通知管理器
    private var notificationManager: NotificationManager? = null

    // 远程视图 - 用于自定义通知布局
    private var remoteViews: RemoteViews? = null

    // 自定义通知对象
    private var notification: Notification? = null;

    // 点击广播接收器
    private val clickReceiver = ClickBroadcastReceiver()

    // FloatingCode 事件通道
    private val floatingCodeEvent = LiveDataBus2.get("FloatingCode")

    // 收到 FloatingCode 事件时刷新通知
    private val observer = Observer<Any> {
        // Any emission, whatever its payload, triggers a full rebuild; because show uses
        // observeForever, this runs without a lifecycle until hide removes it.
        refreshNotification(it)
    }

    /**
     * 刷新通知内容
     *
     * @param it 事件数据（未使用）
     */
    private fun refreshNotification(it: Any?) {
        // 重新创建远程视图
        remoteViews = createRemoteViews(InscriptionUitl.getContext())
        // 绑定按钮点击事件
        bindButtonClicks(InscriptionUitl.getContext())
        // 重建通知
        notification = buildNotification(InscriptionUitl.getContext())
        // 设置start按钮可见
        remoteViews?.setViewVisibility(R.id.notify_begin, View.VISIBLE)
        // 更新通知
        notificationManager?.let {
            // Posting again under id 103 replaces the shown notification, and setOnlyAlertOnce
            // keeps the update from alerting again.
            it.notify(103, notification)
            // Reports the post to the Sensors Analytics push tracker with the same manager, id and
            // notification.
            PushAutoTrackHelper.onNotify(it, 103, notification)
        }
    }

    /**
     * BroadcastReceiver for handling notification button clicks
     */
    inner class ClickBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Only the ButtonClick action is handled, the same action show registers the receiver
            // for.
            if (intent!!.action == "com.zaltevio.inscriptionuimodule.intent.action.ButtonClick") {
                // ButtonId carries the view id set in bindButtonClicks; if the extra is absent it
                // reads 0, which matches no branch, so nothing happens.
                val id = intent.getIntExtra("ButtonId", 0)
                val startIntent = Intent(context, InscriptionMainActivity::class.java)
                // The app icon and the start button both open InscriptionMainActivity by wrapping
                // the intent in an activity PendingIntent and sending it from here, then collapse
                // the shade.
                if (id == R.id.notify_image_app) {
                    PushAutoTrackHelper.hookIntentGetActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    val pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    pendingIntent.send()
                    collapseStatusBar()
                } else if (id == R.id.notify_begin) {
                    PushAutoTrackHelper.hookIntentGetActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    val pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE)
                    pendingIntent.send()
                    collapseStatusBar()
                } else if (id == R.id.tv_close) {
                    if (context != null) {
                        hide(context)
                    }
                    collapseStatusBar()
                    if (context != null) {
                        FloatingControlService.stop(context)
                    }
                }
            }
        }
    }

    /**
     * 显示通知
     *
     * @param context 上下文
     */
    fun show(context: Context) {
        // 注册事件监听器
        floatingCodeEvent.observeForever(observer)

        // 注册点击事件监听
        ContextCompat.registerReceiver(context, clickReceiver, IntentFilter().apply {
            // Same action string the broadcast intents in bindButtonClicks use;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            addAction("com.zaltevio.inscriptionuimodule.intent.action.ButtonClick")
        }, ContextCompat.RECEIVER_NOT_EXPORTED)

        // 获取通知管理器
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 创建远程视图
        remoteViews = createRemoteViews(context)

        // 绑定按钮点击事件
        bindButtonClicks(context)

        // 创建通知
        notification = buildNotification(context)

        // 显示通知
        notificationManager?.let {
            // Posted under id 103, the id that startForeground and hide also use.
            it.notify(103, notification)
            PushAutoTrackHelper.onNotify(it, 103, notification)
        }

        // Lets hide run its teardown once per show.
        isNotificationShown = true
    }

    /**
     * 更新通知
     *
     * @param context 上下文
     */
    fun update(context: Context) {
        // 重新绑定按钮点击事件
        bindButtonClicks(context)

        // 更新通知
        notificationManager?.let {
            // Posts the stored notification again without rebuilding the views or the
            // notification; refreshNotification is the path that rebuilds them.
            it.notify(103, notification)
            PushAutoTrackHelper.onNotify(it, 103, notification)
        }
    }

    /**
     * Tears down what show set up: stops observing events, unregisters the receiver and cancels
     * notification 103. Returns early when nothing is shown, so repeated calls do nothing.
     */
    fun hide(context: Context) {
        Log.e("jdoe", "是否进入" + isNotificationShown)
        if (!isNotificationShown) return;
        Log.e("jdoe", "是否进111入" + isNotificationShown)
        isNotificationShown = false;
        floatingCodeEvent.removeObserver(observer)
        try {
            // Any failure to unregister is swallowed, for example when the receiver is not
            // registered on this context.
            context.unregisterReceiver(clickReceiver)
        } catch (e: Exception) {}
        notificationManager?.cancel(103)
    }

    /**
     * 创建远程视图
     *
     * @param context 上下文
     * @return 远程视图对象
     */
    private fun createRemoteViews(context: Context): RemoteViews {
        // A fresh RemoteViews each time carries none of the earlier click bindings or visibility
        // changes, so callers bind the buttons again right after.
        return RemoteViews(context.packageName, R.layout.notification_tool_layout_sr)
    }

    /**
     * 绑定按钮点击事件
     *
     * @param context 上下文
     */
    private fun bindButtonClicks(context: Context) {
        // 绑定应用图标点击事件
        remoteViews?.apply {
            val intent = Intent("com.zaltevio.inscriptionuimodule.intent.action.ButtonClick")
                .setPackage(context.packageName)
                .putExtra("ButtonId", R.id.notify_image_app)
            // Each button gets its own request code (101, 102, 111) because the three intents
            // differ only in extras, which PendingIntent matching ignores; with one shared code
            // they would resolve to one PendingIntent and every button would send the same
            // ButtonId.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 101, intent, PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 101, intent, PendingIntent.FLAG_IMMUTABLE)
            // Clicks on notify_image_app now send the broadcast that ClickBroadcastReceiver
            // handles.
            setOnClickPendingIntent(R.id.notify_image_app, pendingIntent)
        }

        // 绑定开始按钮点击事件
        remoteViews?.apply {
            val intent = Intent("com.zaltevio.inscriptionuimodule.intent.action.ButtonClick")
                .setPackage(context.packageName)
                .putExtra("ButtonId", R.id.notify_begin)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 102, intent, PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 102, intent, PendingIntent.FLAG_IMMUTABLE)
            // Same wiring for the start button, told apart by request code 102.
            setOnClickPendingIntent(R.id.notify_begin, pendingIntent)
        }

        // 绑定关闭按钮点击事件
        remoteViews?.apply {
            val intent = Intent("com.zaltevio.inscriptionuimodule.intent.action.ButtonClick")
                .setPackage(context.packageName)
                .putExtra("ButtonId", R.id.tv_close)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 111, intent, PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent = PendingIntent.getBroadcast(context, 111, intent, PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 111, intent, PendingIntent.FLAG_IMMUTABLE)
            // Same wiring for the close button, told apart by request code 111.
            setOnClickPendingIntent(R.id.tv_close, pendingIntent)
        }
    }

    /**
     * 构建通知
     *
     * @param context 上下文
     * @return 通知对象
     */
    private fun buildNotification(context: Context): Notification {
        // 创建通知构建器
        val builder = NotificationCompat.Builder(context, "NotificationFloating")
            .setSmallIcon(R.drawable.app_logo_round_insrci)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)  // 设置只提醒一次
            .setCustomContentView(remoteViews)  // 设置自定义内容视图
            .setContentIntent(null)  // 不设置点击意图

        // With a null content intent, tapping the notification body does nothing and only the
        // bound buttons respond; on API 26 and later, "NotificationFloating" must name a
        // registered channel for the notification to appear.
        return builder.build()
    }

    /**
     * 启动前台服务
     * 仅在Android 8.0及以上版本有效
     *
     * @param service 服务实例
     */
    fun startForeground(service: Service) {
        // 仅在Android 8.0及以上版本启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses id 103 so the service's foreground notification is the one show posted and hide
            // cancels; below API 26 nothing happens.
            service.startForeground(103, notification)
        }
    }

    /**
     * 收起状态栏
     * 用于在点击通知按钮后自动收起状态栏
     */
    @SuppressLint("WrongConstant")
    fun collapseStatusBar() {
        // Gets the statusbar system service by its raw name and returns quietly if it is not
        // available.
        val statusBarService = InscriptionUitl.getContext().getSystemService("statusbar") ?: return

        try {
            val statusbarManager = Class.forName("android.app.StatusBarManager")

            // 根据不同版本获取收起状态栏的方法
            val collapseMethod = if (Build.VERSION.SDK_INT <= 16) {
                // API 16 and below expose collapse and later versions expose collapsePanels, each
                // looked up by reflection on StatusBarManager.
                statusbarManager.getMethod("collapse")
            } else {
                statusbarManager.getMethod("collapsePanels")
            }

            // 调用收起方法
            collapseMethod.isAccessible = true
            // Any reflection or invocation failure is caught and printed, so collapsing the shade
            // is best-effort.
            collapseMethod.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
