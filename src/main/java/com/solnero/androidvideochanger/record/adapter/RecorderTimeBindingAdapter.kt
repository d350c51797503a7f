/*
 * Binds the onRecorderTimeAdapter attribute: the TextView is hidden for a time of zero or less,
 * and otherwise shown with TimeUtils' formatted duration.
 */
package com.solnero.androidvideochanger.record.adapter

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.solnero.androidvideochanger.record.utils.TimeUtils

object RecorderTimeBindingAdapter {
  @BindingAdapter("onRecorderTimeAdapter")
  @JvmStatic
  fun setRecordingTime(textView: TextView, time: Long) {
    if (time <= 0) {
      textView.visibility = View.GONE
    } else {
      textView.visibility = View.VISIBLE
      textView.text = TimeUtils.formatDuration(time)
    }
  }
}
