/*
 * Supplies OkCancelDialog through the injection Factory interface: each get() fetches a Context
 * from the stored provider and hands it to the static newInstance, which constructs a fresh
 * dialog, so no instance is shared between calls.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OkCancelDialog_Factory implements Factory {

    private final Provider<Context> contextProvider;

    public OkCancelDialog_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static OkCancelDialog_Factory create(Provider<Context> contextProvider) {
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
