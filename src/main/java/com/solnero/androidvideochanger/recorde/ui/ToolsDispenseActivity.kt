/*
 * Requests the runtime permissions passed in the intent and then, on success, routes by the
 * ToolsDispenseEnum extra. RECORD posts RECORDER_BEGIN on the "RecorderCode" LiveDataBus channel,
 * while the other listed types open WindowPermissionActivity with the same enum. Success, failure
 * and every permission result all end in finish. A CLOSE_SYSTEM_DIALOGS receiver is registered in
 * initView and removed in finish, so a Home press closes the activity. finish also refreshes the
 * notification through NotificationTool.
 */
package com.solnero.androidvideochanger.recorde.ui

import util.PermissionRequester
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import tracker.LiveDataBus2 as LiveDataBus
import app.toast.PermissionHelper
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.utils.NotificationTool
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 功能分发：悬浮窗、拍照、录屏：权限检测
 */
class ToolsDispenseActivity : BaseActivity<BaseViewModel, ViewDataBinding>(true, false) {
    /**
     * finish can run several times, from the request callbacks, from onRequestPermissionsResult
     * and from the receiver. This flag keeps unregisterReceiver to a single call, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    override fun getLayoutId(): Int? {
        return R.layout.activity_tools_dispense
    }

    override fun initView(savedInstanceState: Bundle?) {
        Log.e("录屏广播", "创建")
        // This is the same action the receiver compares against
        // Intent.ACTION_CLOSE_SYSTEM_DIALOGS.
        val systemFilter = IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS")
        receiverRegistered = true
        registerReceiver(receiver, systemFilter)
        // The caller must put a ToolsDispenseEnum under "param_tools"; the cast throws if the
        // extra is missing.
        toolsType = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum
        // The caller must supply this array; the !! below throws if it is absent.
        val permission = intent.getStringArrayExtra("param_permission") //权限
        val requester =
            PermissionRequester.requestPermissions(this, { //成功
                when (toolsType) {
                    ToolsDispenseEnum.RECORD -> {
                        LiveDataBus.get("RecorderCode")
                            .post(LiveDataBusEntity.RECORDER_BEGIN)
                    }
                    ToolsDispenseEnum.FLOATING -> {
                        WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                    }
                    ToolsDispenseEnum.CAMERA -> {
                        WindowPermissionActivity.start(this, ToolsDispenseEnum.CAMERA)
                    }
                    ToolsDispenseEnum.SCREEN_SHOOT -> {
                        WindowPermissionActivity.start(this, ToolsDispenseEnum.SCREEN_SHOOT)
                    }
                    else -> {}
                }
                // The routing above starts the next screen or posts the event first, and only then
                // does this activity close.
                finish()
            }, { //失败
                finish()
            })
        // The callbacks passed above decide what happens after this request completes.
        requester.requestPermissions(this, permission!!)
    }

    override fun getPageName(): String {
        return "功能分发"
    }

    /**
     * The FLOATING default applies only until initView replaces it with the intent's value.
     */
    private var toolsType: ToolsDispenseEnum =
        ToolsDispenseEnum.FLOATING //根据bundle的参数区分：录屏，悬浮窗，拍照

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to PermissionHelper along with this activity.
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        // Closes after any runtime-permission result, granted or not, in addition to the
        // requester's own callbacks.
        finish()
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun finish() {
        Log.e("录屏广播", "结束")
        if (receiverRegistered) {
            unregisterReceiver(receiver)
            receiverRegistered = false
        }
        // Runs on every finish call, including repeated ones.
        NotificationTool.getInstance().refreshNotification(this)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from PermissionHelper once it is destroyed.
        PermissionHelper.removeObserver(this)
    }

    /**
     * An inner class so that onReceive can call the activity's finish directly.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        private val SYSTEM_REASON = "reason"
        private val SYSTEM_HOME_KEY: String = "homekey"
        private val SYSTEM_RECENT_APPS: String = "recentapps"
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // The !! throws if the broadcast arrives with a null intent.
            val action = intent!!.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(SYSTEM_REASON)
                if (reason != null) {
                    // Only the "homekey" reason closes the activity. "recentapps" is matched but
                    // does nothing, so opening recents leaves it open.
                    if (reason == SYSTEM_HOME_KEY) { //短按home键
                        finish()
                        return
                    } else if (reason == SYSTEM_RECENT_APPS) { //长按home键
                    }
                }
            }
        }
    }

    /**
     * Property initialisers run during construction, so the receiver already exists when initView
     * registers it.
     */
    private val receiver = InnerReceiver()
}
