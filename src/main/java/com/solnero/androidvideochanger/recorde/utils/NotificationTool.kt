/*
 * Keeps one ongoing custom-layout notification with id 103 and turns taps on its buttons back into
 * recorder actions. A service calls startForegroundNotification, which sets up the manager,
 * channels, click receiver, RemoteViews and Notification the first time, then promotes that
 * service to the foreground with the notification. After that, events on the "RecorderCode" bus
 * rebuild the layout and re-post it under the same id, and stop events take it down. Each button
 * carries a broadcast PendingIntent with a ButtonId extra, which the inner receiver maps to a
 * RecordFloatActions or service call before collapsing the status bar. All of this state lives in
 * one process-wide instance.
 */
package com.solnero.androidvideochanger.recorde.utils

import app.analytics.SensorsReporter
import android.app.Notification
import android.app.NotificationChannel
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
import tracker.LiveDataBus2 as LiveDataBus
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.floatwindow.RecordFloatActions
import com.solnero.androidvideochanger.recorde.service.MediaProjectionService
import com.solnero.androidvideochanger.recorde.service.RecorderService
import com.solnero.sensors.bean.HdClickType
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import util.NotificationHelper
import livedata.LiveChannel
import privacy.PrivacyConsent

/**
 * 描述:
 * 通知栏
 */
class NotificationTool private constructor() {

    /**
     * Holds the single shared instance; because the constructor is private, every caller goes
     * through here.
     */
    companion object {

        @JvmField
        val instance: NotificationTool = SingletonHolder.holder

        /**
         * Returns the same object as instance, for callers that prefer a getter.
         */
        fun getInstance(): NotificationTool = instance

        // 定义点击广播动作
        private const val ACTION_NOTIFICATION_CLICK = "com.solnero.androidvideochanger.intent.action.NotificationClick"
    }

    /**
     * Holder object whose only job is to construct NotificationTool once, on first read.
     */
    private object SingletonHolder {
        val holder = NotificationTool()
    }


    /** 所绑定的服务 */
    lateinit var mService: Service
    /** 通知显示和修改 */
    private var remoteViews: RemoteViews? = null
    /**
     * Holds the last built notification. The observer, refreshNotification and
     * startForegroundNotification all read or replace it, and it is kept after a stop, so a later
     * start reuses it.
     */
    private var notification: Notification? = null
    /** 通知管理 */
    private var notificationManager: NotificationManager? = null
    /** 判断服务是否在前台 */
    private var isForeground = false
    /** 判断点击广播接收者是否注册 */
    private var isReceiverRegistered = false
    /** 创建点击服务广播接收者对象 */
    private val clickReceiver = ClickBroadcastReceiver()

    /**
     * 事件的监听
     */
    private val recorderBus: LiveChannel<Any> = LiveDataBus.get("RecorderCode")

    /** 存储工具类 */
    private lateinit var spUtil: PrivacyConsent

    /**
     * The object is a singleton, so this observer is attached once per process and needs no
     * lifecycle owner to keep receiving events.
     */
    init {
        // 根据录制状态刷新通知栏
        val observer = Observer<Any> { event ->
            when {
                // Events are matched by identity (===), so only the exact constant objects from
                // LiveDataBusEntity trigger a branch; an equal but distinct object falls through
                // every case.
                event === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS -> {
                    // Each state change starts from a fresh RemoteViews built from the layout. The
                    // click intents must be attached again before building, or the buttons in the
                    // new views would do nothing.
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    notification = buildNotification()
                    // Hides the close button once recording has begun; this is applied to the same
                    // RemoteViews object that was just handed to the builder.
                    remoteViews?.setViewVisibility(R.id.notify_close, View.GONE)
                    // notificationManager stays null until initNotification has run, so events
                    // that arrive before the first startForegroundNotification only replace the
                    // cached fields and post nothing.
                    notificationManager?.let { manager ->
                        val current = notification
                        // Posting under id 103, the id given to startForeground, replaces the
                        // foreground notification in place instead of adding a second one.
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                // Pause, start, camera and drawing events all follow the begin branch's order
                // (rebuild views, attach clicks, build, post), except that they do not hide the
                // close button.
                event === LiveDataBusEntity.RECORDER_PAUSE_SUCCESS -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                event === LiveDataBusEntity.RECORDER_START_SUCCESS -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                // A normal stop and an accidental stop both remove the notification and clear the
                // foreground flag the same way.
                event === LiveDataBusEntity.RECORDER_STOP_SUCCESS -> {
                    stopForegroundNotification()
                }
                event === LiveDataBusEntity.RECORDER_STOP_ACCIDENT -> {
                    stopForegroundNotification()
                }
                event === LiveDataBusEntity.SHOW_CAMERA -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                event === LiveDataBusEntity.CLOSE_CAMERA -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                event === LiveDataBusEntity.SHOW_DRAWING -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
                event === LiveDataBusEntity.CLOSE_DRAWING -> {
                    remoteViews = createRemoteViews()
                    updateRemoteButtons()
                    val current = buildNotification()
                    notification = current
                    notificationManager?.let { manager ->
                        manager.notify(103, current)
                        PushAutoTrackHelper.onNotify(manager, 103, current)
                    }
                }
            }
        }
        // Nothing in this class removes this observer, so it stays registered for as long as the
        // process runs.
        recorderBus.observeForever(observer)
    }


    // 通知栏按钮点击事件
    private fun updateRemoteButtons(context: Context = App.getInstance()) {
        // Every button gets its own code, used both as the ButtonId extra and as the request code;
        // for example notify_begin sends 102, which the receiver maps to startScreenRecord. The ?.
        // calls skip everything while remoteViews is null, and the default App context lets the
        // context-less bus observer call this.
        remoteViews?.setOnClickPendingIntent(
            R.id.notify_image_app,
            buildActionIntent(context, 101)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_begin,
            buildActionIntent(context, 102)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_start,
            buildActionIntent(context, 104)
        )
        remoteViews?.setOnClickPendingIntent(
            R.id.notify_pause,
            buildActionIntent(context, 105)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_stop,
            buildActionIntent(context, 103)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_camera_open,
            buildActionIntent(context, 106)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_camera_close,
            buildActionIntent(context, 107)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_brush_open,
            buildActionIntent(context, 108)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_brush_close,
            buildActionIntent(context, 109)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_app,
            buildActionIntent(context, 110)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.notify_close,
            buildActionIntent(context, 111)
        )
    }

    /**
     * 启动通知栏广播接收者服务 App
     */
    private fun registerClickReceiver() {
        // Registers on the App context with RECEIVER_NOT_EXPORTED, so only broadcasts from this
        // app reach the receiver. The flag stops a second registration when
        // startForegroundNotification runs again, and it is never reset.
        if (!isReceiverRegistered) {
            //动态注册广播接收者，用来监听通知栏按钮点击事件
            val filter = IntentFilter()
            //设置消息标签格式
            filter.addAction(ACTION_NOTIFICATION_CLICK)
            //添加广播接收者，监听通知栏点击事件的开关
            ContextCompat.registerReceiver(
                App.getInstance(), clickReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
            )
            isReceiverRegistered = true
        }
    }

    /**
     * 创建 RemoteViews，绑定布局文件
     */
    private fun createRemoteViews(context: Context = App.getInstance()): RemoteViews {
        // Each call returns a new object in the layout's default state, which is why every caller
        // attaches the click intents right after.
        return RemoteViews(context.packageName, R.layout.notification_sr_tool_layout)
    }

    /**
     * 创建一个Notification对象(直接使用RemoteViews设置自定义布局和样式)
     */
    private fun buildNotification(context: Context = App.getInstance()): Notification {
        // From Android 8 the channel id must match a channel created in initNotification, or the
        // notification is not shown. setOnlyAlertOnce stops re-posts under id 103 from alerting
        // again, and setOngoing keeps the user from swiping it away. With no content intent, a tap
        // on the body does nothing, so only the buttons act; setWhen stamps the time of each
        // rebuild.
        return NotificationCompat.Builder(context, "NotificationRecording")
            .setSmallIcon(R.drawable.logo)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setCustomContentView(remoteViews)
            .setContentIntent(null)
            .build()
    }

    /**
     * 初始化通知
     */
    private fun initNotification(context: Context) {
        // spUtil is set before the receiver is registered because onReceive reads it; a click
        // arriving while it is unset would throw.
        if (!::spUtil.isInitialized) {
            spUtil = PrivacyConsent.get(context)
        }
        registerClickReceiver()

        // 创建通知管理器
        if (notificationManager == null) {
            // The manager is cached here so that the bus observer, which has no context, can post
            // later.
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // From Android 8 a notification shows only on a channel that exists: this tool's, and the
        // general one that NotificationHelper.notifyIfEnabled reads when a recording ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Calling createNotificationChannel again with the same id does not add a duplicate
            // channel, so running this on every start is fine.
            channels.createNotificationChannel(NotificationChannel("NotificationRecording", "录制屏幕", NotificationManager.IMPORTANCE_DEFAULT))
            channels.createNotificationChannel(NotificationChannel("NotificationGeneral", "通知", NotificationManager.IMPORTANCE_HIGH))
        }
        // 创建通知栏显示和修改对象
        if (remoteViews == null) {
            // The layout and its click intents are built only on the first call; later calls keep
            // whatever the observer last put in place.
            remoteViews = createRemoteViews(context)
            // 设置通知栏点击事件
            updateRemoteButtons(context)
        }

        if (notification == null) {
            // Built after remoteViews so the custom view is included; an existing notification is
            // reused unchanged.
            notification = buildNotification(context)
        }
    }


    /**
     * 设置服务的点击事件
     * @param context
     * @param clickType 点击事件匹配条件
     */
    fun buildActionIntent(context: Context, clickType: Int): PendingIntent? {
        // Returns a broadcast aimed at this package with action ACTION_NOTIFICATION_CLICK and the
        // ButtonId extra. PendingIntents that differ only in their extras count as the same, so
        // clickType is also used as the request code; this keeps 104 and 105 as two separate
        // intents instead of one replacing the other.
        val broadcast: PendingIntent?
        // 请求码标识，确保通知栏每个按钮点击事件唯一性
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 a PendingIntent must state its mutability. FLAG_IMMUTABLE fixes the
            // extras at creation, which is enough because each request code always carries the
            // same extra.
            val intent = Intent(ACTION_NOTIFICATION_CLICK).setPackage(context.packageName).putExtra("ButtonId", clickType)
            // The PushAutoTrackHelper hooks receive the same arguments as getBroadcast, one call
            // before it and one after.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, clickType, intent, PendingIntent.FLAG_IMMUTABLE)
            broadcast = PendingIntent.getBroadcast(context, clickType, intent, PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                broadcast, context, clickType, intent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Before API 31, FLAG_UPDATE_CURRENT rewrites the extras of a matching existing
            // PendingIntent with this intent's extras.
            val intent = Intent(ACTION_NOTIFICATION_CLICK).setPackage(context.packageName).putExtra("ButtonId", clickType)
            PushAutoTrackHelper.hookIntentGetBroadcast(context, clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            broadcast = PendingIntent.getBroadcast(context, clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                broadcast, context, clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return broadcast
    }

    /**
     * 重新显示
     */
    fun refreshNotification(context: Context) {
        // Does nothing unless startForegroundNotification has put a service in the foreground, so
        // nothing is posted after a stop or below Android 8.
        if (!isForeground) {
            return
        }
        // Re-attaches the click intents to the current remoteViews and re-posts the cached
        // notification without rebuilding it; if no notification exists yet, nothing is posted.
        updateRemoteButtons(context)
        val current = notification
        if (current != null) {
            notificationManager?.let { manager ->
                manager.notify(103, current)
                PushAutoTrackHelper.onNotify(manager, 103, current)
            }
        }
    }

    /**
     * 启动前台通知
     * @param service
     */
    fun startForegroundNotification(service: Service) {
        // Below Android 8 this does nothing at all: no setup and no startForeground, and
        // isForeground stays false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            initNotification(service)

            // initNotification normally builds it already; this is a second check so that
            // startForeground gets a built notification.
            if (notification == null) {
                notification = buildNotification(service)
            }
            Log.e("Tobin", "serviceNotification -- 创建前台通知栏")
            // mService is assigned only here. stopForegroundNotification and the receiver's exit
            // branch check isInitialized before using it.
            this.mService = service
            // Uses id 103, which every notify and cancel in this class shares, so later posts
            // update this foreground notification.
            service.startForeground(103, notification)
            isForeground = true
        }
    }

    /**
     * 移除前台通知
     */
    fun stopForegroundNotification() {
        // Can be called before any start: without a bound service, only the flag reset and the
        // cancel run.
        if (::mService.isInitialized) {
            // Any exception from stopForeground is printed and swallowed, so the flag reset and
            // cancel below still run.
            try {
                // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean
                // overload, where true also removes the notification.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    mService.stopForeground(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isForeground = false
        // Cancelling id 103 removes the notification even when no service was bound, while
        // remoteViews and notification stay cached.
        notificationManager?.cancel(103)
    }

    //创建广播接收者
    inner class ClickBroadcastReceiver : BroadcastReceiver() {
        /**
         * Every click is ignored, including the status-bar collapse, until PrivacyConsent reports
         * agreement. initNotification sets spUtil before registering, so it is ready when a
         * broadcast arrives.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (!spUtil.isAgreed()) {
                return
            }
            if (intent!!.action.equals(ACTION_NOTIFICATION_CLICK)) {//匹配到是自己设置的广播消息
                // A missing extra reads as 0, which matches no branch, but the status bar is still
                // collapsed afterwards.
                when (intent.getIntExtra("ButtonId", 0)) {
                    // Codes 101 and 110 do the same thing: they wrap an intent for
                    // RecordingScreenFragment in a PendingIntent with request code 0 and send it
                    // at once. They use FLAG_IMMUTABLE from Android 12 and FLAG_UPDATE_CURRENT
                    // before that.
                    101 -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        // 跳到当前应用的指定 Activity 页面
                        val activityIntent = Intent(context, RecordingScreenFragment::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        val activity = PendingIntent.getActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            activity, context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        activity.send()
                    } else {
                        // 跳到当前应用的指定 Activity 页面
                        val activityIntent = Intent(context, RecordingScreenFragment::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val activity = PendingIntent.getActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            activity, context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        activity.send()
                    }

                    // 开始录制
                    102 -> {
                        // Each recording and tool branch hands the work to RecordFloatActions and
                        // then reports the click to SensorsReporter with the "通知栏" label.
                        RecordFloatActions.startScreenRecord(context!!, true)
                        SensorsReporter.trackClickEvent("通知栏", "开始录制", HdClickType.Button)
                    }

                    // 结束录制
                    103 -> {
                        RecordFloatActions.stopRecording(context!!)
                        SensorsReporter.trackClickEvent("通知栏", "停止录制", HdClickType.Button)
                    }

                    // 继续录制
                    104 -> {
                        RecordFloatActions.syncRecorderState(context!!)
                        SensorsReporter.trackClickEvent("通知栏", "继续录制", HdClickType.Button)
                    }

                    // 暂停录制
                    105 -> {
                        RecordFloatActions.pauseRecording(context!!)
                        SensorsReporter.trackClickEvent("通知栏", "暂停录制", HdClickType.Button)
                    }

                    // 打开摄像头
                    106 -> {
                        RecordFloatActions.requestCameraPermission(context!!, true)
                        SensorsReporter.trackClickEvent("通知栏", "打开摄像头", HdClickType.Button)
                    }

                    // 关闭摄像头
                    107 -> {
                        RecordFloatActions.closeCamera()
                        SensorsReporter.trackClickEvent("通知栏", "关闭摄像头", HdClickType.Button)
                    }

                    // 打开画笔
                    108 -> {
                        RecordFloatActions.openToolPermission(context!!)
                        SensorsReporter.trackClickEvent("通知栏", "工具", HdClickType.Button)
                    }

                    // 关闭画笔
                    109 -> {
                        RecordFloatActions.closeDrawing()
                        SensorsReporter.trackClickEvent("通知栏", "关闭画笔", HdClickType.Button)
                    }

                    110 -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        // 跳到当前应用的指定 Activity 页面
                        val activityIntent = Intent(context, RecordingScreenFragment::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        val activity = PendingIntent.getActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            activity, context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE
                        )
                        activity.send()
                    } else {
                        // 跳到当前应用的指定 Activity 页面
                        val activityIntent = Intent(context, RecordingScreenFragment::class.java)
                        PushAutoTrackHelper.hookIntentGetActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val activity = PendingIntent.getActivity(
                            context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            activity, context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        activity.send()
                    }

                    // 关闭退出通知栏
                    111 -> {// 产生点击事件移除通知栏
                        // Exit calls stopForeground directly, then stops the projection service
                        // and the recorder service. Because it does not go through
                        // stopForegroundNotification, isForeground and the cached notification are
                        // not changed here.
                        SensorsReporter.trackClickEvent("通知栏", "退出", HdClickType.Button)
                        Log.e("Tobin", "退出通知栏")
                        if (::mService.isInitialized) {
                            Log.e("Tobin", "mService -- 退出通知栏")
                            mService.stopForeground(true)
                        }
                        // 停止前台服务
                        MediaProjectionService.stopProjectionService(context!!)

                        //结束录制
                        RecorderService.stopService(context)
                    }

                }
                //收起折叠通知栏
                NotificationHelper.collapseStatusBar(context!!)
            }
        }
    }
}
