package com.solnero.androidvideochanger.audioconvertabout.viewmodel;

import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider;
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog;
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog;

import xeAlbw.lFP_2;

/**
 * Builds an AudioChangeVoiceModel from three lFP_2 sources.
 */
public final class AudioChangeVoiceModel_Factory implements lFP_2<AudioChangeVoiceModel> {
  private final lFP_2<OkCancelDialog> mCancelDialogProvider;

  private final lFP_2<FfmpegProgressDialog> mProgressDialogBProvider;

  private final lFP_2<ResourceProvider> resourceProvider;

  public AudioChangeVoiceModel_Factory(lFP_2<OkCancelDialog> mCancelDialogProvider,
      lFP_2<FfmpegProgressDialog> mProgressDialogBProvider,
      lFP_2<ResourceProvider> resourceProvider) {
    this.mCancelDialogProvider = mCancelDialogProvider;
    this.mProgressDialogBProvider = mProgressDialogBProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Every call creates a new model and reads each dependency from its lFP_2 at that moment, not
   * when the factory was constructed.
   */
  @Override
  public AudioChangeVoiceModel get() {
    return newInstance(mCancelDialogProvider.get(), mProgressDialogBProvider.get(), resourceProvider.get());
  }

  public static AudioChangeVoiceModel_Factory create(
      lFP_2<OkCancelDialog> mCancelDialogProvider,
      lFP_2<FfmpegProgressDialog> mProgressDialogBProvider,
      lFP_2<ResourceProvider> resourceProvider) {
    return new AudioChangeVoiceModel_Factory(mCancelDialogProvider, mProgressDialogBProvider, resourceProvider);
  }

  /**
   * Builds the model directly from the given values, with no lFP_2 involved.
   */
  public static AudioChangeVoiceModel newInstance(OkCancelDialog mCancelDialog,
      FfmpegProgressDialog mProgressDialogB, ResourceProvider resourceProvider) {
    return new AudioChangeVoiceModel(mCancelDialog, mProgressDialogB, resourceProvider);
  }
}
