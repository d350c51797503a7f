/*
 * Keeps recorder screen state as LiveData: the recording flag, the duration in milliseconds, the
 * title, the noise setting, an idle flag and a one-shot long-recording flag. Level reports drive
 * the idle timer. A quiet level checks whether three seconds have passed since the last loud one,
 * and a loud level resets the timer. init must run before context is read and before getTitle
 * returns the timestamped title.
 */
package com.solnero.androidvideochanger.record.viewmodel

import app.media.io.StoragePaths
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.config.NoiseSettings
import com.solnero.androidvideochanger.record.utils.TimeUtils
import java.util.concurrent.TimeUnit

class LbRecorderViewModel : LbBaseViewModel() {
    lateinit var context:Context
    val recordingLiveData = MutableLiveData<Boolean>(false)
    //ms
    var durationLiveData = MutableLiveData<Long>(0)
    private var titleLiveData=MutableLiveData("123")
    var audioEnabledLiveData=MutableLiveData(false)
    val idleTimeoutLiveData=MutableLiveData(false)
    private var lastActiveTime = SystemClock.elapsedRealtime()
    val longRecordLiveData=MutableLiveData(false)  // 一次性事件：录音超过1秒时置为 true
    fun isRecording():Boolean{
        return recordingLiveData.value==true
    }
    fun onLevelChanged(level: Double) {
        // For example, levels of 5.0 for 3 s after a reading of 12.0 set the idle flag true. Any
        // level of 10.0 or more clears it.
        if (level < 10.0) checkIdleTimeout() else resetIdleTimer()
    }

    fun init(mContext:Context,profileApp: NoiseSettings) {
        context=mContext
        StoragePaths.ensureDirectories(mContext)
        // This replaces the LiveData objects instead of setting their values, so observers
        // attached earlier keep watching the old instances.
        titleLiveData=MutableLiveData(context.getString(R.string.tool_item_recorder)+TimeUtils.formatFullTimestamp(System.currentTimeMillis()))
        audioEnabledLiveData= MutableLiveData(profileApp.nsEnabled)
    }

    fun getDuration():Long{
        return durationLiveData.value!!
    }
    fun getTitle():String{
        return titleLiveData.value!!
    }

    fun resetIdleTimer() {
        lastActiveTime = SystemClock.elapsedRealtime()
        // Setting value must happen on the main thread, so level reports have to arrive there.
        idleTimeoutLiveData.value=false
    }
    private fun checkIdleTimeout() {
        if (SystemClock.elapsedRealtime() - lastActiveTime >= TimeUnit.SECONDS.toMillis(3)) {
            idleTimeoutLiveData.value =true
        }
    }
    fun setRecording(isRecording:Boolean){
        recordingLiveData.value=isRecording
    }
    fun setDuration(durationMs:Long){
        if (durationMs>TimeUnit.SECONDS.toMillis(1)
            &&longRecordLiveData.value==false) {
            longRecordLiveData.value=true
        }
        durationLiveData.value = durationMs
    }
    fun hasMinDuration():Boolean{
        // The check includes exactly 1000 ms, unlike the strict comparison in setDuration.
        return durationLiveData.value!! >= TimeUnit.SECONDS.toMillis(1)
    }

}
