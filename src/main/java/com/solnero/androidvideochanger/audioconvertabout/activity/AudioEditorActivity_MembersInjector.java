/*
 * Sets the AudioCutModel field of an AudioEditorActivity from a Provider. injectMembers pulls one
 * instance and hands it to the static setter. The setter can also be called alone with a model the
 * caller already holds.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioCutModel;

public final class AudioEditorActivity_MembersInjector implements dagger.MembersInjector<AudioEditorActivity> {
  private final javax.inject.Provider<AudioCutModel> audioCutModelProvider;

  public AudioEditorActivity_MembersInjector(
      javax.inject.Provider<AudioCutModel> audioCutModelProvider) {
    this.audioCutModelProvider = audioCutModelProvider;
  }

  public static dagger.MembersInjector<AudioEditorActivity> create(
      javax.inject.Provider<AudioCutModel> audioCutModelProvider) {
    return new AudioEditorActivity_MembersInjector(audioCutModelProvider);
  }

  @Override
  public void injectMembers(AudioEditorActivity instance) {
    // The provider is asked on every injection, so two injected activities get whatever the
    // binding hands out for each request.
    injectAudioCutModel(instance, audioCutModelProvider.get());
  }

  /**
   * Plain field write. It needs audioCutModel to be visible from this package.
   */
  public static void injectAudioCutModel(AudioEditorActivity instance,
      AudioCutModel audioCutModel) {
    instance.audioCutModel = audioCutModel;
  }
}
