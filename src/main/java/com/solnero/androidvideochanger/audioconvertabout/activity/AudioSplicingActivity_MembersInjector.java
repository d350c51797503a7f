/*
 * Sets the AudioSplicingModel field of an AudioSplicingActivity from a Provider. injectMembers
 * pulls one instance and passes it to the static setter. The setter can also be used alone with an
 * existing model.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioSplicingModel;

public final class AudioSplicingActivity_MembersInjector implements dagger.MembersInjector<AudioSplicingActivity> {
  private final javax.inject.Provider<AudioSplicingModel> viewModelProvider;

  public AudioSplicingActivity_MembersInjector(
      javax.inject.Provider<AudioSplicingModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static dagger.MembersInjector<AudioSplicingActivity> create(
      javax.inject.Provider<AudioSplicingModel> viewModelProvider) {
    return new AudioSplicingActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AudioSplicingActivity instance) {
    // Asks the provider on each injection rather than caching one model in this class.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Direct field write. It needs the activity's viewModel field to be visible from this package.
   */
  public static void injectViewModel(AudioSplicingActivity instance,
      AudioSplicingModel viewModel) {
    instance.viewModel = viewModel;
  }
}
