/*
 * Entry points for the floating recorder controls. Each action either passes its guards and opens
 * a permission or tool screen, or posts a state value on the shared "RecorderCode" bus for whoever
 * observes it. Several actions return at once, with no message, while a ToolsDispenseActivity is
 * on the activity stack, so a second tool flow cannot open over it. Recorder state is never stored
 * here; it is worked out each time by asking whether the recorder service is running.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import util.ScreenRecordLauncher
import util.ScreenSize
import util.ScreenSize as ServiceUtils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import app.analytics.AppPreferences

import app.toast.PermissionHelper
import app.toast.ToastUtils2

import com.elvivik.allcommon.utils.PermissionHelper as PermissionRequester
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment
import com.solnero.androidvideochanger.recorde.base.ActivityStack
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.ui.AuthDialogActivity
import com.solnero.androidvideochanger.recorde.ui.ToolsDispenseActivity
import com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity

import tracker.LiveDataBus2

object RecordFloatActions {
    /**
     * Same channel name that MediaProjectionService observes, so posts made here reach it as well
     * as any other observer.
     */
    private val recorderBus = LiveDataBus2.channel<Any>("RecorderCode")

    fun openToolPermission(context: Context) {
        WindowPermissionActivity.start(context, ToolsDispenseEnum.TOOL)
    }

    /**
     * Posts RECORDER_START when the service is running and RECORDER_STOP_ACCIDENT when it is not,
     * so observers treat a missing service as an unexpected stop.
     */
    fun syncRecorderState(context: Context) {
        if (ScreenSize.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
            recorderBus.post(LiveDataBusEntity.RECORDER_START)
        } else {
            recorderBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }

    /**
     * With camera permission already held, it goes straight to the camera tool screen. Otherwise
     * AuthDialogActivity opens with isCamera set and isNotify passed through.
     */
    fun requestCameraPermission(context: Context, isNotify: Boolean = false) {
        if (ActivityStack.instance.findActivity(ToolsDispenseActivity::class.java) != null) {
            return
        }
        if (PermissionHelper.hasAllPermissions(context, arrayOf(Manifest.permission.CAMERA))) {
            WindowPermissionActivity.start(context, ToolsDispenseEnum.CAMERA)
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity needs a new task.
                if (context !is Activity) {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("isNotify", isNotify)
                putExtra("isCamera", true)
            }
            context.startActivity(intent)
        }
    }

    fun closeDrawing() {
        recorderBus.post(LiveDataBusEntity.CLOSE_DRAWING)
    }

    fun closeCamera() {
        recorderBus.post(LiveDataBusEntity.CLOSE_CAMERA)
    }

    /**
     * success runs at once, on this thread, only when storage write permission is already held.
     * Otherwise the dialog opens and success is never called from here.
     */
    fun requestStorageThen(context: Context, success: () -> Unit) {
        if (ActivityStack.instance.findActivity(ToolsDispenseActivity::class.java) != null) {
            return
        }
        if (PermissionHelper.hasAllPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            success.invoke()
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java).apply {
                if (context !is Activity) {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("isScreenShoot", true)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Uses the same running check as syncRecorderState, so with the service stopped a pause
     * becomes RECORDER_STOP_ACCIDENT.
     */
    fun pauseRecording(context: Context) {
        if (ScreenSize.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
            recorderBus.post(LiveDataBusEntity.RECORDER_PAUSE)
        } else {
            recorderBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }

    fun stopRecording(context: Context) {
        recorderBus.post(LiveDataBusEntity.RECORDER_STOP)
        // When the saved record settings ask for it, the floating window is shown again after the
        // stop.
        if (AppPreferences.recordModelEntity.isRecordCloseFloat) {
            recorderBus.post(LiveDataBusEntity.SHOW_FLOATING)
        }
    }

    /**
     * Checks run in this order: casting, live push, an open tool screen, then PushService. The
     * first hit ends the call, and only the service cases show a toast.
     */
    fun startScreenRecord(context: Context, isNotify: Boolean = false) {
        if (ServiceUtils.isServiceRunning(context, "com.weidu.nkktp.castlib.projector.services.ProjectorService")) {
            Toast.makeText(context, "请先结束投屏", Toast.LENGTH_SHORT).show()
            return
        }
        if (ServiceUtils.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.LivePushService")) {
            ToastUtils2.showToast("请先结束直播推流")
            return
        }
        if (ActivityStack.instance.findActivity(ToolsDispenseActivity::class.java) != null) {
            return
        }
        if (ScreenSize.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.PushService")) {
            ToastUtils2.showToast("正在投屏中")
            return
        }

        val recordModel = AppPreferences.recordModelEntity
        // Before Q, audio is wanted unless microphone is 1. From Q on, it is wanted unless
        // microphoneTen is 3.
        val needAudio = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            recordModel.microphone != 1
        } else {
            recordModel.microphoneTen != 3
        }
        // context must be an Activity here, or the cast throws.
        PermissionRequester.requestWithOptions(
            context as Activity,
            true,
            needAudio,
            true,
            "2",
            FloatWindowLauncher(context),
        )
    }

    fun openDrawing(context: Context) {
        if (ActivityStack.instance.findActivity(ToolsDispenseActivity::class.java) != null) {
            return
        }
        WindowPermissionActivity.start(context, ToolsDispenseEnum.DRAWING)
    }

    private fun startRecordingScreen(context: Context) {
        ScreenRecordLauncher.launch(context, Intent(context, RecordingScreenFragment::class.java))
        // RECORDER_BEGIN is posted 200 ms after the launch call rather than at once.
        LiveDataBus2.channel<Any>("RecorderCode").postDelayed(LiveDataBusEntity.RECORDER_BEGIN, 200L)
    }

    fun launchRecordingScreen(context: Context) {
        startRecordingScreen(context)
    }
}
