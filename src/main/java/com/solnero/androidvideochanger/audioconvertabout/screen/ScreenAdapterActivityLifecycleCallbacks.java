/*
 * Applies ScreenAdaptation to each activity that extends BaseActivity as it is created, started
 * and resumed, and the activity's enableScreenFit() chooses between the 360-dp scaling and the
 * device's own density. The values are written again on start and resume whenever the activity
 * comes back to the front. The application's DisplayMetrics are shared, so another activity may
 * have changed them in the meantime. Other activities are left untouched, and the pause, stop,
 * save and destroy callbacks do nothing.
 */
package com.solnero.androidvideochanger.audioconvertabout.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

public class ScreenAdapterActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
        // Only BaseActivity exposes enableScreenFit, so other activity types keep whatever density
        // is currently set.
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).enableScreenFit()) {
                ScreenAdaptation.setCustomDensity(activity);
            } else {
                ScreenAdaptation.setDefaultDensity(activity);
            }
        }

    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).enableScreenFit()) {
                ScreenAdaptation.setCustomDensity(activity);
            } else {
                ScreenAdaptation.setDefaultDensity(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).enableScreenFit()) {
                ScreenAdaptation.setCustomDensity(activity);
            } else {
                ScreenAdaptation.setDefaultDensity(activity);
            }
        }

    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {

    }
}
