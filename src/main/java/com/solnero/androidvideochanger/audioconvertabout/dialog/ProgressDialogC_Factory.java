package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import xeAlbw.lFP_2;

public final class ProgressDialogC_Factory implements lFP_2 {

    private final lFP_2<Context> contextProvider;

    public ProgressDialogC_Factory(lFP_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ProgressDialogC_Factory create(lFP_2<Context> contextProvider) {
        return new ProgressDialogC_Factory(contextProvider);
    }

    public static ProgressDialogC newInstance(Context context) {
        return new ProgressDialogC(context);
    }

    @Override
    public ProgressDialogC get() {
        return newInstance(this.contextProvider.get());
    }
}
