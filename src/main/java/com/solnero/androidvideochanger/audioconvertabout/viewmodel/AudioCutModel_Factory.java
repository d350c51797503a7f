package com.solnero.androidvideochanger.audioconvertabout.viewmodel;

import android.content.Context;

import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog;
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AudioCutModel from three Provider sources.
 */
public final class AudioCutModel_Factory implements Factory<AudioCutModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OkCancelDialog> mCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> mProgressDialogBProvider;

  public AudioCutModel_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> mCancelDialogProvider,
      Provider<FfmpegProgressDialog> mProgressDialogBProvider) {
    this.contextProvider = contextProvider;
    this.mCancelDialogProvider = mCancelDialogProvider;
    this.mProgressDialogBProvider = mProgressDialogBProvider;
  }

  /**
   * Every call creates a new model and reads the context and both dialogs from their Provider at that
   * moment.
   */
  @Override
  public AudioCutModel get() {
    return newInstance(contextProvider.get(), mCancelDialogProvider.get(), mProgressDialogBProvider.get());
  }

  public static AudioCutModel_Factory create(Provider<Context> contextProvider,
      Provider<OkCancelDialog> mCancelDialogProvider,
      Provider<FfmpegProgressDialog> mProgressDialogBProvider) {
    return new AudioCutModel_Factory(contextProvider, mCancelDialogProvider, mProgressDialogBProvider);
  }

  /**
   * Builds the model directly from the given values, with no Provider involved.
   */
  public static AudioCutModel newInstance(Context context, OkCancelDialog mCancelDialog,
      FfmpegProgressDialog mProgressDialogB) {
    return new AudioCutModel(context, mCancelDialog, mProgressDialogB);
  }
}
