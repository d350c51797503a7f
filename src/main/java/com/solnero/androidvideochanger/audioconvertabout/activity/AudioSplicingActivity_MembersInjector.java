package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioSplicingModel;

/**
 * Sets viewModel on AudioSplicingActivity. The field must stay visible to this package for the
 * direct write.
 */
public final class AudioSplicingActivity_MembersInjector implements membersinjection.MembersInjector<AudioSplicingActivity> {
  private final provision.Provider<AudioSplicingModel> viewModelProvider;

  public AudioSplicingActivity_MembersInjector(
      provision.Provider<AudioSplicingModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static membersinjection.MembersInjector<AudioSplicingActivity> create(
      provision.Provider<AudioSplicingModel> viewModelProvider) {
    return new AudioSplicingActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AudioSplicingActivity instance) {
    // The provider is asked anew on every injectMembers call.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AudioSplicingActivity instance,
      AudioSplicingModel viewModel) {
    instance.viewModel = viewModel;
  }
}
