/*
 * Supported sample rates, each enum value carrying its rate in hertz.
 */
package com.solnero.androidvideochanger.record.config

enum class Mp3Sample(val sample: Int) {
  S8000(8000),
  S11025(11025),
  S16000(16000),
  S22050(22050),
  S32000(32000),
  S44100(44100),
  S48000(48000),
}
