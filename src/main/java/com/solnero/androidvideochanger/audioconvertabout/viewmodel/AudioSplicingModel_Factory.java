package com.solnero.androidvideochanger.audioconvertabout.viewmodel;

import android.content.Context;

import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog;
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog;

import xeAlbw.lFP_2;

/**
 * Builds an AudioSplicingModel from three lFP_2 sources.
 */
public final class AudioSplicingModel_Factory implements lFP_2<AudioSplicingModel> {
  private final lFP_2<Context> contextProvider;

  private final lFP_2<OkCancelDialog> mCancelDialogProvider;

  private final lFP_2<FfmpegProgressDialog> mProgressDialogBProvider;

  public AudioSplicingModel_Factory(lFP_2<Context> contextProvider,
      lFP_2<OkCancelDialog> mCancelDialogProvider,
      lFP_2<FfmpegProgressDialog> mProgressDialogBProvider) {
    this.contextProvider = contextProvider;
    this.mCancelDialogProvider = mCancelDialogProvider;
    this.mProgressDialogBProvider = mProgressDialogBProvider;
  }

  /**
   * Every call creates a new model and reads the context and both dialogs from their lFP_2 at that
   * moment.
   */
  @Override
  public AudioSplicingModel get() {
    return newInstance(contextProvider.get(), mCancelDialogProvider.get(), mProgressDialogBProvider.get());
  }

  public static AudioSplicingModel_Factory create(lFP_2<Context> contextProvider,
      lFP_2<OkCancelDialog> mCancelDialogProvider,
      lFP_2<FfmpegProgressDialog> mProgressDialogBProvider) {
    return new AudioSplicingModel_Factory(contextProvider, mCancelDialogProvider, mProgressDialogBProvider);
  }

  /**
   * Builds the model directly from the given values, with no lFP_2 involved.
   */
  public static AudioSplicingModel newInstance(Context context, OkCancelDialog mCancelDialog,
      FfmpegProgressDialog mProgressDialogB) {
    return new AudioSplicingModel(context, mCancelDialog, mProgressDialogB);
  }
}
