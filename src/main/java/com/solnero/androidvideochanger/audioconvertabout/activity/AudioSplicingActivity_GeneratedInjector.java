/*
 * Declares the single call that fills an AudioSplicingActivity's injected fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

public interface AudioSplicingActivity_GeneratedInjector {
  void injectAudioSplicingActivity(AudioSplicingActivity audioSplicingActivity);
}
