package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import xeAlbw.lFP_2;

/**
 * Each get() builds a new FfmpegProgressDialog with the Context from the provider. Nothing is
 * cached.
 */
public final class FfmpegProgressDialog_Factory implements lFP_2 {

    private final lFP_2<Context> contextProvider;

    public FfmpegProgressDialog_Factory(lFP_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FfmpegProgressDialog_Factory create(lFP_2<Context> contextProvider) {
        return new FfmpegProgressDialog_Factory(contextProvider);
    }

    public static FfmpegProgressDialog newInstance(Context context) {
        return new FfmpegProgressDialog(context);
    }

    @Override
    public FfmpegProgressDialog get() {
        return newInstance(this.contextProvider.get());
    }
}
