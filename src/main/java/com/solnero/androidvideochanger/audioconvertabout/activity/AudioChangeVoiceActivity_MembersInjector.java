/*
 * Sets a WaveViewModel and an AudioChangeVoiceModel on an AudioChangeVoiceActivity, taking each
 * from its own Provider. injectMembers runs both static setters in turn. The setters can also be
 * called on their own to write one field.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel;

public final class AudioChangeVoiceActivity_MembersInjector implements dagger.MembersInjector<AudioChangeVoiceActivity> {
  private final javax.inject.Provider<WaveViewModel> waveViewModelProvider;

  private final javax.inject.Provider<AudioChangeVoiceModel> viewModelProvider;

  public AudioChangeVoiceActivity_MembersInjector(
      javax.inject.Provider<WaveViewModel> waveViewModelProvider,
      javax.inject.Provider<AudioChangeVoiceModel> viewModelProvider) {
    this.waveViewModelProvider = waveViewModelProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static dagger.MembersInjector<AudioChangeVoiceActivity> create(
      javax.inject.Provider<WaveViewModel> waveViewModelProvider,
      javax.inject.Provider<AudioChangeVoiceModel> viewModelProvider) {
    return new AudioChangeVoiceActivity_MembersInjector(waveViewModelProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(AudioChangeVoiceActivity instance) {
    // Each call asks its provider again. Whether that gives a new object or a shared one depends
    // on how the provider is bound. The wave model is set before the view model.
    injectWaveViewModel(instance, waveViewModelProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly. The activity's field must therefore be visible from this package,
   * so it cannot be private.
   */
  public static void injectWaveViewModel(AudioChangeVoiceActivity instance,
      WaveViewModel waveViewModel) {
    instance.waveViewModel = waveViewModel;
  }

  public static void injectViewModel(AudioChangeVoiceActivity instance,
      AudioChangeVoiceModel viewModel) {
    instance.viewModel = viewModel;
  }
}
