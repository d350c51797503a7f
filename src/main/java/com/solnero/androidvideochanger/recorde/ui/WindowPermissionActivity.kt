/*
 * Presents a centred, dialog-style page that obtains the floating-window permission before a
 * floating tool is started. The companion start() checks the permission first: if it is held, the
 * tool is dispatched at once; if not, this activity opens with the tool passed as the extra
 * "param_tools". Tapping open sets waitingPermission and asks FloatWindowManager for the
 * permission. When the user comes back, onResume dispatches the tool and closes the page once the
 * permission is held. A receiver, registered in initView and unregistered in onDestroy, closes the
 * page when the home key is pressed. Every close goes through the overridden finish, which
 * refreshes the notification.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityWindowPermissionBinding
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.solnero.androidvideochanger.recorde.service.FloatingControlService
import com.solnero.androidvideochanger.recorde.utils.NotificationTool
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import tracker.LiveDataBus2

class WindowPermissionActivity :
    BaseActivity<BaseViewModel, ActivityWindowPermissionBinding>(true, false) {
    /**
     * Set only after open is tapped, so onResume does nothing until a permission request has
     * actually been made.
     */
    private var waitingPermission = false
    private val closeDialogReceiver = InnerReceiver()
    /**
     * This FLOATING default is replaced in initView by the tool from the launching intent.
     */
    private var toolsType: ToolsDispenseEnum = ToolsDispenseEnum.FLOATING

    /**
     * Every exit path (close button, granted permission, home key) goes through here, so the
     * notification is refreshed on each of them.
     */
    override fun finish() {
        NotificationTool.instance.refreshNotification(this)
        super.finish()
    }

    override fun onDestroy() {
        // Pairs with the registration in initView. That registration must have happened, or this
        // call fails.
        unregisterReceiver(closeDialogReceiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_window_permission
    }

    override fun initView(savedInstanceState: Bundle?) {
        val closeDialog = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(closeDialogReceiver, closeDialog)
        binding.activity = this
        // Tapping outside also closes through the overridden finish, so the notification is still
        // refreshed.
        setFinishOnTouchOutside(true)
        // The cast fails if the extra is missing or of another type. start() always supplies it.
        toolsType = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum
    }

    /**
     * Centres the window once it is attached, when the decor view's layout params exist. It then
     * swaps the window background for the rounded white drawable.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val decorView:View= window.decorView
        val wl = decorView.layoutParams as WindowManager.LayoutParams
        wl.gravity = Gravity.CENTER
        windowManager.updateViewLayout(decorView, wl)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        decorView.setBackgroundResource(R.drawable.dialog_white)
    }

    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_close -> {
                // For RECORD below Android 11, closing without the permission still posts
                // RECORDER_BEGIN. This matches dispatchTool, so recording can begin on those
                // versions without the floating window.
                if (toolsType == ToolsDispenseEnum.RECORD && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    LiveDataBus2.get("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                }
                finish()
            }
            R.id.tv_open -> {
                waitingPermission = true;
                FloatWindowManager.getInstance().ensurePermission(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the permission screen, which is why both
        // the flag and the live permission are checked.
        if (waitingPermission && FloatWindowManager.getInstance().hasPermission(this)) {
            dispatchTool(this@WindowPermissionActivity, toolsType)
            finish()
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "获取悬浮窗权限"
    }

    companion object {
        fun start(context: Context, tool: ToolsDispenseEnum) {
            // When the permission is already held, no page is shown and the tool starts
            // immediately.
            if (FloatWindowManager.getInstance().hasPermission(context)) {
                //提前启动浮窗
                dispatchTool(context, tool)
            } else {
                val intent = Intent(context, WindowPermissionActivity::class.java)
                // NEW_TASK is set because the context may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools", tool)
                context.startActivity(intent)
            }
        }

         /**
          * Every listed tool starts FloatingControlService with that tool. RECORD below Android 11
          * also posts RECORDER_BEGIN, and any other value does nothing.
          */
         fun dispatchTool(context: Context, tool: ToolsDispenseEnum) {
            when (tool) {
                ToolsDispenseEnum.CAMERA -> {
                    FloatingControlService.start(context, tool)
                }
                ToolsDispenseEnum.DRAWING -> {
                    FloatingControlService.start(context, tool)
                }
                ToolsDispenseEnum.FLOATING -> {
                    FloatingControlService.start(context, tool)
                }
                ToolsDispenseEnum.RECORD -> {
                    //录屏前台
                    FloatingControlService.start(context, tool)
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        LiveDataBus2.get("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                    }
                }
                ToolsDispenseEnum.SCREEN_SHOOT -> {
                    //一键截图
                    FloatingControlService.start(context, tool)
                }
                ToolsDispenseEnum.TOOL -> {
                    FloatingControlService.start(context, tool)
                }
                ToolsDispenseEnum.AREA -> {
                    FloatingControlService.start(context, tool)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Watches system-dialog-close broadcasts. The reason "homekey" closes the page, while
     * "recentapps" is ignored.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        private val keyReason = "reason"
        private val keyRecentApps = "recentapps"
        private val keyHomeKey = "homekey"
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this@InnerReceiver, context, intent)
            // Fails on a null intent.
            val action = intent!!.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(keyReason)
                if (reason != null) {
                    if (reason == keyHomeKey) {
                        finish()
                    } else if (reason == keyRecentApps) {

                    }
                }
            }
        }
    }
}
