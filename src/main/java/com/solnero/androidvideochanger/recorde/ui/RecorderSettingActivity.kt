/*
 * Shows and edits the recording preferences kept in AppPreferences.recordModelEntity: the
 * countdown choice, hiding the floating window while recording, and shake-to-stop. Each handler
 * reads the stored entity, changes one field and assigns the whole entity back, and refreshViews
 * then re-reads it to redraw the title and switches. While the recorder service is running, every
 * change path is refused with a toast, and so is the track link; only the background-popup guide
 * row stays open. The toolbar's right text resets all three settings to defaults.
 */
package com.solnero.androidvideochanger.recorde.ui

import util.ScreenSize
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import app.analytics.AppPreferences
import app.analytics.CustomerServiceHelper
import app.analytics.SensorsReporter
import overlay.DeviceCapability as DeviceUtils
import app.toast.ToastUtils2 as ToastUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityRecorderSettingLayoutBinding
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.RecorderParamDialog
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.solnero.sensors.bean.HdClickType
import config.AppConfig

/**
 * 录屏设置
 */
class RecorderSettingActivity : BaseActivity<BaseViewModel, ActivityRecorderSettingLayoutBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_recorder_setting_layout
    }

    override fun getPageName(): String {
        return "设置"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Assigned before refreshViews so that the layout's binding expressions can refer to this
        // activity.
        binding.activity = this
        // Read once here and captured by the reset listener, which writes this same instance back
        // on every reset.
        val model = AppPreferences.recordModelEntity
        refreshViews()
        binding.toolbar.findViewById<View>(R.id.right_text).setOnClickListener {
            // The check matches the service by its fully qualified class name, so this string must
            // stay equal to the service's real class name.
            if (ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                ToastUtils.showToast(getString(R.string.is_record_setting_toast))
                return@setOnClickListener
            }
            // The countdown is stored as an index into RecordModelEntity.countdownList. With
            // overlay permission the reset picks index 1, and without it index 0; the picker below
            // likewise refuses any choice while the permission is missing.
            if (FloatWindowManager.getInstance().hasPermission(this)) {
                model.countdown = 1
            } else {
                model.countdown = 0
            }
            model.isRecordCloseFloat = false
            model.isShakeCloseRecord = false
            // Reassigning the property is what hands the changed entity to AppPreferences;
            // changing model's fields alone does not.
            AppPreferences.recordModelEntity = model
            refreshViews()
        }
    }

    /**
     * Reads from preferences rather than from a local copy, so the screen shows what was last
     * stored. titleCountdown supplies a string resource id for the chosen countdown.
     */
    private fun refreshViews() {
        val model = AppPreferences.recordModelEntity
        binding!!.tvSettingTitle.text = getString(model.titleCountdown)
        binding!!.swVideoFloating.isChecked = model.isRecordCloseFloat
        binding!!.swVideoShake.isChecked = model.isShakeCloseRecord
        // The background-popup row is shown only on devices that DeviceUtils reports as needing
        // that permission.
        if (DeviceUtils.needsBackgroundPopupPermission(this)) {
            binding!!.rlBackground.visibility = View.VISIBLE
        } else {
            binding!!.rlBackground.visibility = View.GONE
        }
    }

    fun onClickView(view: View) {
        // Fetched fresh on every click, so each branch starts from the latest stored values.
        val model = AppPreferences.recordModelEntity
        when (view.id) {
            R.id.rl_video_countdown -> {
                if (ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                    ToastUtils.showToast(getString(R.string.is_record_setting_toast))
                    return
                }
                val countdownTitle = getString(R.string.video_countdown)
                val countdown = model.countdown
                val params = RecordModelEntity.countdownList
                // The current index is passed so the dialog can mark the stored choice.
                val paramDialog = RecorderParamDialog(this, countdownTitle, countdown, params)
                paramDialog.show()
                paramDialog.setCloseClick { paramDialog.dismiss() }
                paramDialog.setItemClickListener { position, entity ->
                    if (!FloatWindowManager.getInstance().hasPermission(this)) {
                        WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                    } else {
                        model.countdown = position
                        AppPreferences.recordModelEntity = model
                        paramDialog.dismiss()
                        refreshViews()
                    }
                }
                // Tracked when the picker opens, not when a value is chosen.
                SensorsReporter.trackClickEvent("录制屏幕", "开始录屏倒计时", HdClickType.Button)
            }

            R.id.rl_video_track -> {
                if (ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                    ToastUtils.showToast(getString(R.string.is_record_setting_toast))
                    return
                }
                // Below API 23 the URL goes to whatever app handles ACTION_VIEW. From 23 up it
                // opens through the in-app helper, and only that branch sends analytics.
                if (Build.VERSION.SDK_INT < 23) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.showTrackUrl)
                    )
                    startActivity(intent)
                } else {
                    CustomerServiceHelper.openWebPage(this,
                        getString(R.string.video_track), AppConfig.showTrackUrl)
                    SensorsReporter.trackClickEvent("录制屏幕", "显示点击轨迹", HdClickType.Button)
                }
            }

            R.id.sw_video_floating -> {
                if (ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                    // By the time this runs the click has already toggled the switch, so flipping
                    // it back undoes the refused change on screen. For example, a switch that was
                    // off and was tapped reads true here and is set back to false.
                    binding!!.swVideoFloating.isChecked = !binding!!.swVideoFloating.isChecked
                    ToastUtils.showToast(getString(R.string.is_record_setting_toast))
                    return
                }
                // The switch's new state is the value stored. No refreshViews is needed because
                // the switch already shows it.
                model.isRecordCloseFloat = binding!!.swVideoFloating.isChecked
                AppPreferences.recordModelEntity = model
                // Analytics are sent only when the option is turned on, not when it is turned off.
                if (binding!!.swVideoFloating.isChecked) {
                    SensorsReporter.trackClickEvent("录制屏幕", "录制时隐藏悬浮窗", HdClickType.Button)
                }
            }

            // This branch has no recorder-service check: the guide opens even while recording.
            R.id.rl_background -> {
                CustomerServiceHelper.showPermissionGuide(this,
                    getString(R.string.floating_window_notice), AppConfig.floatingWindowNoticeUrl)
                SensorsReporter.trackClickEvent("录制屏幕", "允许后台弹出界面权限", HdClickType.Button)
            }

            R.id.sw_video_shake -> {
                if (ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                    binding!!.swVideoShake.isChecked = !binding!!.swVideoShake.isChecked
                    ToastUtils.showToast(getString(R.string.is_record_setting_toast))
                    return
                }
                // Same pattern as the floating switch: revert and toast while recording, otherwise
                // store the switch's new state.
                model.isShakeCloseRecord = binding!!.swVideoShake.isChecked
                AppPreferences.recordModelEntity = model
                if (binding!!.swVideoShake.isChecked) {
                    SensorsReporter.trackClickEvent("录制屏幕", "摇一摇结束录屏", HdClickType.Button)
                }
            }
            else -> {}
        }
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
