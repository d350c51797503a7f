/*
 * Times named tasks and reports each finished one, with its duration and outcome, to the sensors
 * tracker; it also starts the analytics SDK and reports an activity event. startTask and endTask
 * share startTimes, so endTask reports only after a matching startTask, and each tracker call
 * prints and swallows its exception.
 */
package com.solnero.androidvideochanger.main

import android.app.Application
import android.text.TextUtils
import app.analytics.SdkInitializer
import com.elvivik.allcommon.utils.ChannelHelper
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult

object TaskTracker {
    /**
     * Start time in milliseconds per prefixed task name, held from startTask until endTask removes
     * it; starting the same name again overwrites it.
     */
    private val startTimes: MutableMap<String, Long> = HashMap()

    fun trackActivityEvent() {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackActivity(ChannelHelper.getApkChannel(App.getInstance()), HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initTracking(context: Application) {
        try {
            SdkInitializer(context).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startTask(taskName: String) {
        if (TextUtils.isEmpty(taskName)) {
            return
        }
        val trueTaskName = "主功能_$taskName"
        startTimes[trueTaskName] = System.currentTimeMillis()
    }

    fun endTask(taskName: String, success: Boolean) {
        if (TextUtils.isEmpty(taskName)) {
            return
        }
        val trueTaskName = "主功能_$taskName"
        if (!startTimes.containsKey(trueTaskName)) {
            return
        }
        val startTime = startTimes[trueTaskName]!!
        // Removed before reporting, so a repeated endTask for the same name returns early.
        startTimes.remove(trueTaskName)
        val endTime = System.currentTimeMillis()
        // Clamped below to one second: 350 ms gives 0.35 and is sent as 1, while 2500 ms is sent
        // as 2.5.
        val seconds = (endTime - startTime) / 1000f

        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(
                "", trueTaskName, if (seconds > 1) seconds else 1f,
                if (success) HdTaskResult.Success else HdTaskResult.Fail,
                HdContextProperties()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
