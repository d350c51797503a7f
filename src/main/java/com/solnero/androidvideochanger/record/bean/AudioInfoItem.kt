/*
 * Mutable holder of two path strings, a float defaulting to -1 and a duration defaulting to 0.
 */
package com.solnero.androidvideochanger.record.bean

data class AudioInfoItem(
  var wgPath: String = "",
  var tagPath: String = "",
  var maxV: Float = -1f,
  var duration: Long = 0L
)
