/*
 * A lazily created singleton. After init registers lifecycle callbacks on the Application, it
 * holds a weak reference to the activity most recently created or resumed, and clears it when that
 * activity is destroyed. All three getters return that same activity. They give null before init,
 * after it is destroyed, or once it has been garbage-collected.
 */
package com.bravotra.loginandpaylib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top, for the login pages, dialogs and the Alipay task that need one.
 */
public class SdkContext {

    private static volatile SdkContext instance;

    /**
     * Weak, so a closed activity is not kept in memory. It starts empty, so get() answers null
     * instead of failing before init.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        // Double-checked locking: the volatile field lets other threads see the fully built
        // instance, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one. If A is resumed,
                // then B is created and resumed, destroying A leaves B as the top activity.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity getActivity() {
        return getTopActivity();
    }
}
