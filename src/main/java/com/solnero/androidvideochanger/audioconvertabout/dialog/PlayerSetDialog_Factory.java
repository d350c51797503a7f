package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import xeAlbw.lFP_2;

/**
 * Each get() builds a new PlayerSetDialog from the provided Context. No instance is reused.
 */
public final class PlayerSetDialog_Factory implements lFP_2 {

    private final lFP_2<Context> contextProvider;

    public PlayerSetDialog_Factory(lFP_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PlayerSetDialog_Factory create(lFP_2<Context> contextProvider) {
        return new PlayerSetDialog_Factory(contextProvider);
    }

    public static PlayerSetDialog newInstance(Context context) {
        return new PlayerSetDialog(context);
    }

    @Override
    public PlayerSetDialog get() {
        return newInstance(this.contextProvider.get());
    }
}
