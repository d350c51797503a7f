/*
 * Declares the single call that fills an AudioChangeVoiceActivity's injected fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

public interface AudioChangeVoiceActivity_GeneratedInjector {
  void injectAudioChangeVoiceActivity(AudioChangeVoiceActivity audioChangeVoiceActivity);
}
