/*
 * Times one task and sends one result event per start to SensorsReporter.trackTask, tagged with
 * hdAName, a task label and the elapsed seconds. onTaskStart sets the label, resets the clock and
 * clears the reported flag. The first cancel, complete or fail call after that reports; later
 * outcome calls are dropped until the next start.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import app.analytics.SensorsReporter
import android.os.SystemClock
import com.solnero.sensors.bean.HdTaskResult
import app.viewutil.getLowerCaseExtension
import java.io.File

class HdTaskReporter @JvmOverloads constructor(var hdAName: String) {
    /**
     * Stays 0 until onTaskStart runs, so an outcome reported before any start measures from device
     * boot.
     */
    private var start: Long = 0
    private var hdTaskName = ""
    private var reported = false

    private fun getHdTaskElapsed(): Float {
        // Converts milliseconds to seconds, so a 2500 ms gap gives 2.5.
        return (SystemClock.elapsedRealtime() - start).toFloat() / 1000f
    }

    /**
     * 取消任务上报
     */
    fun onTaskCancel() {
        if (reported) return
        reported = true
        SensorsReporter.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Cancelled) //任务取消
    }

    /**
     * 任务完成上报
     */
    fun onTaskComplete(hdElapsed: Float = getHdTaskElapsed()) {
        // The default elapsed value is taken at call time; callers may pass their own duration
        // instead.
        if (reported) return
        reported = true
        SensorsReporter.trackTask(hdAName, hdTaskName, hdElapsed, HdTaskResult.Success) //任务完成
    }

    /**
     * 任务失败上报
     */
    fun onTaskFail() {
        if (reported) return
        reported = true
        SensorsReporter.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Fail) //任务失败
    }

    /**
     * 任务开始上报
     * @param hdTaskName 格式 “mp3-wav”
     */
    fun onTaskStart(hdTaskName: String) {
        reported = false
        start = SystemClock.elapsedRealtime()
        this.hdTaskName = hdTaskName
    }

    fun onTaskStart(file: File) {
        onTaskStart(file.getLowerCaseExtension())
    }

    /**
     * Joins each path's extension with a + between them, with no leading +. An empty list starts
     * the task with an empty label.
     */
    fun onTaskStart(list: List<String>) {
        var s = ""
        for (file in list) {
            s +=
                if (s.isEmpty()) File(
                    file
                ).getLowerCaseExtension() else "+${File(file).getLowerCaseExtension()}"
        }
        onTaskStart(s)
    }

    /**
     * Labels the task as source-destination, matching the mp3-wav form in the kdoc.
     */
    fun onTaskStart(file: File, destFile: File) {
        onTaskStart("${file.getLowerCaseExtension()}-${destFile.getLowerCaseExtension()}")
    }
}
