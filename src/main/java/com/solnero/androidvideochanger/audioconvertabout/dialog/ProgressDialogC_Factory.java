/*
 * Produces ProgressDialogC for dependency injection by pairing a Context provider with the dialog
 * constructor: get() reads the provider each time and returns a new, not yet shown dialog, while
 * newInstance builds one from an explicit context.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProgressDialogC_Factory implements Factory {

    private final Provider<Context> contextProvider;

    public ProgressDialogC_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ProgressDialogC_Factory create(Provider<Context> contextProvider) {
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
