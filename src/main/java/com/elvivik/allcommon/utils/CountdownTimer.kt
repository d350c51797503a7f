/*
 * Counts down to a target time, by default the next local midnight, and hands the remaining hours,
 * minutes, seconds and a sub-second part to a callback as zero-padded strings on the main thread.
 * start schedules a background Timer that ticks every 77 ms, stop cancels it so that start can run
 * again, and release also drops the callback so that posts still queued do nothing.
 */
package com.elvivik.allcommon.utils

import android.os.Handler
import android.os.Looper
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class CountdownTimer(private val mode: Int, private var callback: ((String, String, String, String) -> Unit)?) {
    private var timer: Timer? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Does nothing while a timer is already running; the default end time is computed when start
     * is called, not when the object is built.
     */
    fun start(endTimestamp: Long = nextMidnightMillis()) {
        if (null == timer) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    val difference =
                        endTimestamp - Calendar.getInstance().timeInMillis
                    // Once the end time has passed, ticks return without calling back, but the
                    // timer keeps running until stop.
                    if (0 > difference) {
                        return
                    }
                    //间隔时间
                    val totalSeconds = (difference / 1000).toInt()
                    val milliseconds = (difference % 1000).toInt()

                    //倒计时换算为 时 分 秒 的间隔
                    val hour = totalSeconds / 3600
                    val minute = totalSeconds % 3600 / 60
                    val second = totalSeconds % 60
                    val hoursStr = if (10 > hour) "0$hour" else hour.toString()
                    val minutesStr = if (10 > minute) "0$minute" else minute.toString()
                    val secStr = if (10 > second) "0$second" else second.toString()
                    val millisecondsStr = when (mode) {
                        1 -> {
                            (milliseconds / 10)
                                .let {
                                    if (10 > it) "0$it" else it.toString()
                                }
                        }

                        2 -> {
                            (milliseconds / 100).toString()
                        }

                        else -> {
                            if (100 > milliseconds && 10 <= milliseconds) "0$milliseconds"
                            else if (10 > milliseconds) "00$milliseconds"
                            else milliseconds.toString()
                        }
                    }
                    mainHandler.post {
                        callback?.invoke(hoursStr, minutesStr, secStr, millisecondsStr)
                    }
                }
            }, 0, 77)
        }
    }

    fun stop() {
        timer?.purge()
        timer?.cancel()
        timer = null
    }

    fun release() {
        stop()
        callback = null
    }

    /**
     * @return [Long] 返回下一个0点的毫秒值
     */
    private fun nextMidnightMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
