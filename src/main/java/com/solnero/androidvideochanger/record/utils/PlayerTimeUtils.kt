/*
 * Helpers that release a MediaPlayer without letting exceptions escape, and that convert between
 * milliseconds and seconds as Long or Float.
 */
package com.solnero.androidvideochanger.record.utils

import android.media.MediaPlayer
import android.util.Log

fun MediaPlayer.releasePlayer() {
    try {
        release()
    }
    catch (e:Exception){
        // Failures are only logged at debug level, so callers carry on as if the release
        // succeeded.
        Log.d("","release "+e.message)
    }
}
/**
 * 毫秒(Long) 转换为 秒(Float)。
 */
fun millisToSecondsFloat(ms: Long): Float = ms / 1000f

/**
 * 秒(Float) 转换为 毫秒(Long)。
 */
fun secondsToMillis(sec: Float): Long = (sec * 1000f).toLong()

fun secondsToMillisFloat(sec: Float): Float = sec * 1000f

/**
 * Integer division truncates, so 1999 ms gives 1.
 */
fun msToSeconds(ms: Long): Long = ms / 1000

/**
 * 毫秒(Float) 转换为 秒(Float)。
 */
fun millisFloatToSeconds(ms: Float): Float = ms / 1000f
