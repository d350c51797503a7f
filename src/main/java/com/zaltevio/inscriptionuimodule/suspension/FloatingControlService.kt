/*
 * Runs a service that owns several overlay windows added through WindowManager: a board, a
 * floating button, a settings menu and a countdown. Callers use start, which stores title and
 * content in companion state. If the service is already alive, start posts SHOW_FLOATING on the
 * "FloatingCode" LiveDataBus2 channel; otherwise it opens the home screen and starts the service.
 * onStartCommand must run before any bus message can be handled, because it fetches windowManager
 * and registers the observer that routes each message to a show or hide method. onDestroy removes
 * the created windows and the observer and hides the notification.
 */
package com.zaltevio.inscriptionuimodule.suspension

import tracker.LiveDataBus2
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer


import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.zaltevio.inscriptionuimodule.permission.ToolsDispenseEnum
import com.zaltevio.inscriptionuimodule.suspension.floating.FloatBoard
import com.zaltevio.inscriptionuimodule.suspension.floating.FloatCountDown
import com.zaltevio.inscriptionuimodule.suspension.floating.FloatSettingView
import com.zaltevio.inscriptionuimodule.suspension.floating.FloatingWindowController

/**
 * 描述:悬浮窗控制服务
 */
class FloatingControlService : Service() {
    companion object {
        /**
         * Both fields are shared by all callers and read by showFloatingBoard at show time, so a
         * later start replaces the text shown next.
         */
        private var title: String? = null
        private var content: String? = null
        fun setTitle(title: String?) {
            FloatingControlService.title = title
        }

        fun setContent(content: String?) {
            FloatingControlService.content = content
        }

        /**
         * With the service already running, only FLOATING has an effect and every other value is
         * dropped; otherwise the enum travels in the intent for onStartCommand to decide.
         */
        fun start(context: Context, toolsDispenseEnum: ToolsDispenseEnum, title: String?, content: String?) {
            setTitle(title = title)
            setContent(content)
            if (ScreenMetrics.isAlive(
                    context,
                    FloatingControlService::class.java.name
                )
            ) {
                when (toolsDispenseEnum) {
                    ToolsDispenseEnum.FLOATING -> {
                        LiveDataBus2
                            .get("FloatingCode")
                            .setValue(LiveDataBusEntity.SHOW_FLOATING)
                    }
                    else -> {
                    }
                }
            } else {
                //先回到桌面再启动服务
                val mHomeIntent = Intent()
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                mHomeIntent.action = Intent.ACTION_MAIN
                mHomeIntent.addCategory(Intent.CATEGORY_HOME)
                mHomeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(context, mHomeIntent, null)
                val intent = Intent(context, FloatingControlService::class.java)
                // Enum values are Serializable, which lets onStartCommand read this back with
                // getSerializableExtra.
                intent.putExtra("param_tools", toolsDispenseEnum)
                // From API 26 a service started from the background must go through
                // startForegroundService; onStartCommand calls NotificationTool's startForeground
                // first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, FloatingControlService::class.java))
        }
    }

    //消息通道
    private val mChannel = LiveDataBus2.get("FloatingCode")

    //窗口管理器
    private var windowManager: WindowManager? = null

    //悬浮窗按钮
    private var floatingButton: FloatingWindowController? = null

    //悬浮窗设置项
    private var floatingMenu: FloatSettingView? = null

    /**
     * Created on the first showFloatingBoard and reused after that; showFloatingButton
     * dereferences it with !!, so SHOW_FLOATING must have been handled before
     * SHOW_FLOATING_BUTTON.
     */
    private var floatBoard: FloatBoard? = null

    //倒计时
    private var countDownBoard: FloatCountDown? = null

    /**
     * Matches by identity (===), so only the exact LiveDataBusEntity instances count.
     * CLOSE_FLOATING and HIDE_FLOATING both only hide the button container, and any other value is
     * ignored.
     */
    private val observer: Observer<Any> = Observer<Any> {
        if (it === LiveDataBusEntity.SHOW_FLOATING) {
            showFloatingBoard()
        } else if (it === LiveDataBusEntity.CLOSE_FLOATING) {
            floatingButton?.setContainerVisibility(View.GONE)
        } else if (it === LiveDataBusEntity.HIDE_FLOATING) {
            floatingButton?.setContainerVisibility(View.GONE)
        } else if (it === LiveDataBusEntity.SHOW_FLOATING_BUTTON) {
            Log.e("悬浮窗","展示悬浮按钮")
            showFloatingButton()
        } else if (it === LiveDataBusEntity.SHOW_FLOATING_SETTINGS) {
            showFloatingMenu()
        } else if (it === LiveDataBusEntity.SHOW_COUNT_DOWN) {
            showCountDown()
        } else if (it === LiveDataBusEntity.START_SCROLL) {
            startScroll()
        }
    }

    /**
     * The first call creates and shows the menu, and later calls only make it visible again.
     * Either way the current floatBoard becomes its listener, which is null if the board was never
     * shown.
     */
    private fun showFloatingMenu() {
        if (floatingMenu == null) {
            floatingMenu = FloatSettingView(this, windowManager!!)
            floatingMenu!!.showFloatSetting()
        } else {
            floatingMenu!!.setFloatSettingVisibility(View.VISIBLE)
        }
        floatingMenu?.setListener(floatBoard)
    }

    /**
     * Builds a new FloatCountDown on each call instead of reusing the previous one.
     */
    private fun showCountDown() {
        countDownBoard = FloatCountDown(this, windowManager!!)
        this.countDownBoard?.show()
    }

    /**
     * The counterpart of showFloatingBoard: it shows the button, creating and attaching it on
     * first use, and hides the board.
     */
    private fun showFloatingButton() {
        if (floatingButton != null) {
            floatingButton?.setContainerVisibility(View.VISIBLE)
        } else {
            floatingButton = FloatingWindowController(this, windowManager!!)
            floatingButton!!.attachViews()
        }
        floatBoard!!.updateVisibilityAndText(View.GONE, null, null)
    }

    /**
     * On first use showBoard adds the board before its text is set. In both branches the board
     * then shows the stored title and content, and the button container, if it exists, is hidden.
     */
    private fun showFloatingBoard() {
        if (floatBoard != null) {
            floatBoard!!.updateVisibilityAndText(View.VISIBLE, title, content)
        } else {
            floatBoard = FloatBoard(this, windowManager!!)
            floatBoard!!.showBoard()
            floatBoard!!.updateVisibilityAndText(View.VISIBLE, title, content)
        }
        if (floatingButton != null) {
            floatingButton!!.setContainerVisibility(View.GONE)
        }
    }

    /**
     * Recognition starts only when the board exists and reports itself visible; otherwise
     * START_SCROLL does nothing.
     */
    private fun startScroll() {
        var flag = floatBoard != null && floatBoard!!.isBoardVisiable
        if (flag) floatBoard!!.startRecognition()
    }

    /**
     * The returned Binder declares no methods, so a bound client gets no calls through it.
     */
    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    inner class ServiceBinder : Binder()

    /**
     * Each window is removed only if it was created. Removing the observer stops the bus from
     * calling into the destroyed service.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (floatingButton != null) floatingButton!!.detachViews()
        if (floatBoard != null) floatBoard!!.removeBoard()
        if (floatingMenu != null) floatingMenu!!.removeFromWindow()
        mChannel.removeObserver(observer)
        NotificationTool.Companion.getInstance().hide(this)
    }

    /**
     * Order matters: the window manager is fetched and the observer is registered before
     * SHOW_FLOATING is posted, so this service handles that message.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(
            this,
            intent,
            flags,
            startId
        )
        NotificationTool.Companion.getInstance().startForeground(this)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        mChannel.observeForever(observer)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        // The cast is non-null, so a null intent or a missing extra throws instead of reaching the
        // else branch.
        when (intent?.getSerializableExtra("param_tools") as ToolsDispenseEnum) {
            ToolsDispenseEnum.FLOATING -> {
                LiveDataBus2
                    .get("FloatingCode")
                    .setValue(LiveDataBusEntity.SHOW_FLOATING)
            }
            else -> {
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until start is called again.
        return START_NOT_STICKY
    }
}
