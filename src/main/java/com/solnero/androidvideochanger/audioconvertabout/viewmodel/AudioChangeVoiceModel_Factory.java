package com.solnero.androidvideochanger.audioconvertabout.viewmodel;

import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider;
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog;
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AudioChangeVoiceModel from three Provider sources.
 */
public final class AudioChangeVoiceModel_Factory implements Factory<AudioChangeVoiceModel> {
  private final Provider<OkCancelDialog> mCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> mProgressDialogBProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public AudioChangeVoiceModel_Factory(Provider<OkCancelDialog> mCancelDialogProvider,
      Provider<FfmpegProgressDialog> mProgressDialogBProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.mCancelDialogProvider = mCancelDialogProvider;
    this.mProgressDialogBProvider = mProgressDialogBProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Every call creates a new model and reads each dependency from its Provider at that moment, not
   * when the factory was constructed.
   */
  @Override
  public AudioChangeVoiceModel get() {
    return newInstance(mCancelDialogProvider.get(), mProgressDialogBProvider.get(), resourceProvider.get());
  }

  public static AudioChangeVoiceModel_Factory create(
      Provider<OkCancelDialog> mCancelDialogProvider,
      Provider<FfmpegProgressDialog> mProgressDialogBProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new AudioChangeVoiceModel_Factory(mCancelDialogProvider, mProgressDialogBProvider, resourceProvider);
  }

  /**
   * Builds the model directly from the given values, with no Provider involved.
   */
  public static AudioChangeVoiceModel newInstance(OkCancelDialog mCancelDialog,
      FfmpegProgressDialog mProgressDialogB, ResourceProvider resourceProvider) {
    return new AudioChangeVoiceModel(mCancelDialog, mProgressDialogB, resourceProvider);
  }
}
