/*
 * Creates PlayerSetDialog objects for injection: create() wraps a Context provider, and every
 * get() resolves that provider anew and constructs a separate dialog via newInstance, which
 * callers holding a context may also use without any provider.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerSetDialog_Factory implements Factory {

    private final Provider<Context> contextProvider;

    public PlayerSetDialog_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PlayerSetDialog_Factory create(Provider<Context> contextProvider) {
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
