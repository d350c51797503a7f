/*
 * Starts and stops LbRecorderService and keeps one NotifyRecorderItem with status, error tips and
 * elapsed time. Each status or error change mutates that item and then pushes it to the service
 * returned by RecorderHolder. When no service is available, the change stays in the item and goes
 * out with the next push.
 */
package app.recorder.model

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.solnero.androidvideochanger.record.notif.LbRecorderService
import com.solnero.androidvideochanger.record.notif.NotifyRecorderItem

/**
 * 录制服务Model
 */
class RecorderServiceModel {

    private val recorderItem = NotifyRecorderItem()

    companion object {
        private const val TAG = "RecorderServiceModel"
    }

    /**
     * 停止音影采集启动的通知监听服务
     */
    fun stopRecorderService(activity: Activity) {
        Log.d(TAG,"unbindService " +activity.javaClass.simpleName)
        var recorderIntent = Intent(activity, LbRecorderService::class.java)
        activity.stopService(recorderIntent)
    }

    /**
     * 启动音影采集启动的通知监听服务
     */
    fun startRecorderService(activity: Activity) {
        Log.d(TAG,"startService ")
        var recorderIntent = Intent(activity, LbRecorderService::class.java)
        activity.startService(recorderIntent)
    }

    /**
     * 当前录制时长至少前进1秒才更新
     * */
    fun updateCurrentMs(currentMs: Long) {
        // Throttles updates to whole-second steps. With 2000 stored, 2500 is ignored and 3000 is
        // kept. Nothing is pushed to the service here.
        if (currentMs - recorderItem.currentMs >= 1000) {
            recorderItem.currentMs = currentMs
        }
    }

    /* *
     * 清空录制错误tips
     * */
    fun clearErrorTips() {
        // Pushes only when there were tips to clear, which avoids a redundant notification update.
        if (recorderItem.errorTips.isNotEmpty()) {
            recorderItem.errorTips = ""
            val lbService = RecorderHolder.instance().service()
            lbService?.updateRecordItem(recorderItem)
        }
    }

    /**
     * 刷新服务通知栏状态信息
     * */
    fun updateStatus(status:Int) {
        recorderItem.status = status
        val lbService = RecorderHolder.instance().service()
        // A null service skips the push, but the new status remains in recorderItem.
        lbService?.updateRecordItem(recorderItem)

        // isRecording is checked before isInit, so when both hold, only the recording message is
        // logged.
        if (recorderItem.isRecording) {
            Log.d(TAG,"录制中")

        } else if (recorderItem.isInit) {
            Log.d(TAG,"初始化")
        } else {
            Log.d(TAG,"暂停")
        }
    }

    /**
     * 更新服务通知栏报警状态
     * */
    fun reportError(errorTips: String) {
        recorderItem.errorTips = errorTips
        val lbService = RecorderHolder.instance().service()
        lbService?.updateRecordItem(recorderItem)
    }
}
