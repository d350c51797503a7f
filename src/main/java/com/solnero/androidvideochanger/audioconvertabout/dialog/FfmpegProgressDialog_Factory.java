/*
 * Builds FfmpegProgressDialog instances for dependency injection: get() asks the Context provider
 * for a context on each call and passes it to newInstance, so every call returns a new dialog;
 * newInstance can also be called directly with a context.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FfmpegProgressDialog_Factory implements Factory {

    private final Provider<Context> contextProvider;

    public FfmpegProgressDialog_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FfmpegProgressDialog_Factory create(Provider<Context> contextProvider) {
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
