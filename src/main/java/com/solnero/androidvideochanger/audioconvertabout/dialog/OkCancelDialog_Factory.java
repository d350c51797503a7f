package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import xeAlbw.lFP_2;

/**
 * Each get() builds a new OkCancelDialog from the provided Context. No instance is reused.
 */
public final class OkCancelDialog_Factory implements lFP_2 {

    private final lFP_2<Context> contextProvider;

    public OkCancelDialog_Factory(lFP_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static OkCancelDialog_Factory create(lFP_2<Context> contextProvider) {
        return new OkCancelDialog_Factory(contextProvider);
    }

    public static OkCancelDialog newInstance(Context context) {
        return new OkCancelDialog(context);
    }

    @Override
    public OkCancelDialog get() {
        return newInstance(this.contextProvider.get());
    }
}
