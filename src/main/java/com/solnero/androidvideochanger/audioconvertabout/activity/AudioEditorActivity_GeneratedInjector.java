/*
 * Declares the single call that fills an AudioEditorActivity's injected fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

public interface AudioEditorActivity_GeneratedInjector {
  void injectAudioEditorActivity(AudioEditorActivity audioEditorActivity);
}
