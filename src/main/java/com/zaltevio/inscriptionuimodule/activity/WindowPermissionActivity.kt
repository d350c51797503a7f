/*
 * Opens a floating window that shows the title and content of one stored lines record, first
 * asking for overlay permission through this screen if it is missing. start is the entry point:
 * with permission it shows the notification, opens the window and closes CreateInscriptionActivity
 * and EditInscriptionActivity, and without permission it launches this activity in a new task with
 * the tool type and record id. Tapping tv_open sets waitingPermission and requests the permission.
 * The next onResume that finds the permission granted opens the window and finishes. Every exit
 * goes through the overridden finish, which updates the notification, and a home-key broadcast
 * also closes the screen.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View

import activitystack.ActivityStackManager

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriWindowPermissionBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.zaltevio.inscriptionuimodule.permission.ToolsDispenseEnum
import com.zaltevio.inscriptionuimodule.suspension.FloatingControlService
import com.zaltevio.inscriptionuimodule.suspension.NotificationTool
import com.elvivik.allcommon.utils.DailyLimiter

/**
 * 显示权限界面的透明activity
 */
class WindowPermissionActivity : BaseActivity<BaseViewModel, ActivityInscriWindowPermissionBinding>(
    true,
    false
) {

    /**
     * The same instance is registered in initView and unregistered in onDestroy, so both calls
     * refer to one object.
     */
    private val receiver = InnerReceiver()
    /**
     * Defaults only, replaced in initView by the "param_tools" and "id" extras that start put on
     * the intent.
     */
    private var toolType = ToolsDispenseEnum.FLOATING
    private var toolId = 0
    /**
     * onResume also runs when the screen first appears. This flag limits the permission check to
     * resumes that follow a request made from tv_open.
     */
    private var waitingPermission = false

    companion object {

        fun start(
            context: Context,
            toolsDispenseEnum: ToolsDispenseEnum,
            id: Int
        ): Unit {
            if (FloatWindowManager.getInstance().hasPermission(context)) {
                NotificationTool.getInstance().show(context)
                showFloatingWindow(context, toolsDispenseEnum, id)
                ActivityStackManager.getInstance()
                    .finishActivity(CreateInscriptionActivity::class.java)
                ActivityStackManager.getInstance()
                    .finishActivity(EditInscriptionActivity::class.java)
            } else {
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity,
                // such as a service or the application context.
                val intent = Intent(context, WindowPermissionActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The enum is stored as a Serializable and read back with getSerializableExtra in
                // initView.
                intent.putExtra("param_tools", toolsDispenseEnum)
                intent.putExtra("id",id)
                context.startActivity(intent)
            }
        }

        /**
         * Only FLOATING does anything. It reads the record with the given id from LinesDatabase
         * and passes its title and content to FloatingControlService, and every other value falls
         * into the empty else branch.
         */
        fun showFloatingWindow(context: Context, toolsDispenseEnum: ToolsDispenseEnum, id: Int) {
            when (toolsDispenseEnum) {
                ToolsDispenseEnum.FLOATING -> {
                    Log.e("已授权", "已授权")
                    NotificationTool.getInstance().show(context)
                    DailyLimiter.setUnusedText2("悬浮窗模式")
                    val linesDao = LinesDatabase.getDatabase(context)
                        .getLinesDao()
                    val linesById = linesDao.getById(id)
                    FloatingControlService.start(
                        context, toolsDispenseEnum,
                        linesById.title,linesById.content
                    )
                }

                else -> {

                }

            }
        }
    }

    /**
     * Because every exit path comes through here (close button, touch outside, home key, granted
     * permission), the notification is updated on each of them.
     */
    override fun finish() {
        NotificationTool.getInstance().update(this@WindowPermissionActivity)
        super.finish()
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_inscri_window_permission
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Gives the layout binding a reference to this activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.windowPermissionActivity = this
        val intent = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(receiver, intent)
        // A touch outside the window finishes the activity through the overridden finish.
        setFinishOnTouchOutside(true)
        toolType = getIntent().getSerializableExtra("param_tools") as ToolsDispenseEnum
        toolId = getIntent().getIntExtra("id", 0)
    }

    /**
     * tv_open starts the permission request and iv_close leaves without opening a window. Other
     * view ids are ignored.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_open -> {
                waitingPermission = true
                FloatWindowManager.getInstance().requestPermission(this@WindowPermissionActivity)
            }
            R.id.iv_close -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (waitingPermission && FloatWindowManager.getInstance().hasPermission(this)) {
            // 已授权
            showFloatingWindow(this, toolType, toolId)
            finish()
        }
    }

    /**
     * Declared inner so onReceive can call this activity's finish.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        private val SYSTEM_REASON = "reason"
        private val SYSTEM_HOME_REASON = "homekey"
        private val SYSTEM_RECENT_APPS = "recentapps"

        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the "homekey" reason closes the screen. "recentapps", any other reason or a
            // missing reason leave it open.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent!!.getAction()) {
                val reason = intent.getStringExtra(SYSTEM_REASON)
                if (reason != null) {
                    if (reason == SYSTEM_HOME_REASON) {// 表示按了home键,程序切到后台
                        finish()
                    } else if (reason == SYSTEM_RECENT_APPS) {
                        // 表示长按home键,显示最近使用的程序列表
                    }
                }
            }
        }

    }
}
