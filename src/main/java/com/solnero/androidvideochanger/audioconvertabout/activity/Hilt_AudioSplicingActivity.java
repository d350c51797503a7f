/*
 * Base class that fills an AudioSplicingActivity's injected fields as soon as its context is
 * available. The constructor adds a listener that calls inject(). inject() gets the activity
 * component from an ActivityComponentManager made on first use, then casts it to
 * AudioSplicingActivity_GeneratedInjector to inject the activity. Default ViewModel creation goes
 * through Hilt's activity factory.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AudioSplicingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Made at most once by getComponentManager. It is volatile so the double-checked lock hands
     * other threads a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set ahead of the injector call, so repeat context-available events do not inject again.
     */
    private boolean injected = false;

    Hilt_AudioSplicingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added during construction, so the fields are injected when super.onCreate dispatches the
        // context, before later subclass code reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer check avoids locking after the manager is set. The inner check under the lock
        // stops a second manager from being created by a racing thread.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, which it receives as its
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    protected void inject() {
        // The cast of the component holds only if the component built for this activity implements
        // AudioSplicingActivity_GeneratedInjector.
        if (!injected) {
            injected = true;
            ((AudioSplicingActivity_GeneratedInjector) generatedComponent()).injectAudioSplicingActivity((AudioSplicingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
