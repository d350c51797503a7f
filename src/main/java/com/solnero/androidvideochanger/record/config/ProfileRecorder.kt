/*
 * Reads the recorder output format saved in a private preferences file and returns MP3 when
 * nothing usable is stored. Each instance opens the preferences once at construction, and every
 * getOutputFormat call then reads the current stored value.
 */
package com.solnero.androidvideochanger.record.config

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.enums.AudioFormat

/**
 * 录音基础配置文件
 */
class ProfileRecorder {

  private val TAG = "ProfileRecorder"
  private val mGson by lazy { Gson() }
  private var prefs: SharedPreferences? = null

  init {
    // Preferences are opened through the application instance in private mode, so
    // App.getInstance() must already be usable when this object is built.
    prefs = App.getInstance().getSharedPreferences(KEY_ProfileRecorder, MODE_PRIVATE)
  }

  companion object {
    private const val KEY_ProfileRecorder = "KEY_ProfileRecorder"
    //SharePreferences key
    private const val RecorderFormat = "RecorderFormat"
  }

  fun getOutputFormat(): AudioFormat {
    val format: String? = prefs?.getString(RecorderFormat, null)
    Log.d(TAG, "outputFormat:$format")
    val audioFormat: AudioFormat
    // A missing or empty stored value returns MP3, and any other string is passed to
    // AudioFormat.toAudioFormat for conversion.
    audioFormat = if (!TextUtils.isEmpty(format)) {
      AudioFormat.toAudioFormat(format)
    } else {
      AudioFormat.MP3
    }
    return audioFormat

  }
}
