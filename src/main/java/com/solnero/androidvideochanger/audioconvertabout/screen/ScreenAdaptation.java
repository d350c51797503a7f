/*
 * Rescales the density values in an activity's and the application's DisplayMetrics so that
 * layouts measured in dp map onto a fixed design width. getAndroidScreenProperty records the
 * screen's real width in dp into APP_TRUE_DP. setCustomDensity divides the pixel width, or the
 * pixel height for a landscape activity, by a box width (360 by default) and writes the quotient
 * as density, scaledDensity and densityDpi. setDefaultDensity runs the same path with APP_TRUE_DP,
 * so it gives back the device's own density only once getAndroidScreenProperty has run. The first
 * call of either setCustomDensity overload captures the untouched density and registers a single
 * listener for later configuration changes.
 */
package com.solnero.androidvideochanger.audioconvertabout.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScreenAdaptation {

    private static final String TAG = "ScreenAdaptation";

    /**
     * Design width in dp that the Activity and Application overloads scale to; for example, a
     * screen 1080 px wide gets density 1080 / 360 = 3.0.
     */
    private static final float APP_DP = 360f;
    /**
     * Screen width in dp measured by getAndroidScreenProperty. It stays at APP_DP until that
     * method runs, and until then setDefaultDensity gives the same result as setCustomDensity.
     */
    private static float APP_TRUE_DP = APP_DP;

    /**
     * Density and scaledDensity captured before the first overwrite. A value of 0 means nothing
     * has been captured yet, and both setCustomDensity overloads use this as their one-time guard.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    private ScreenAdaptation() {
    }

    /// 获取Android屏幕的尺寸以及density等参数
    public static void getAndroidScreenProperty(@NotNull Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;       //手机屏幕像素宽度
        int screenHeight = dm.heightPixels;     //手机屏幕像素高度
        float density = dm.density;             //手机屏幕密度（0.75/1.0/1.5）
        int densityDpi = dm.densityDpi;         //屏幕密度dpi（120 / 160 / 240）
        // Pixel width divided by density gives dp, for example 1080 / 2.625 = 411.43. It is kept
        // as a float so that dividing back in setDefaultDensity gives about 2.625 again.
        float trueScreenWidth = screenWidth / density;    //屏幕宽度(dp)
        int trueScreenHeight = (int) (screenHeight / density);  //屏幕高度(dp)
        APP_TRUE_DP = trueScreenWidth;

        Log.d("h_bl", "屏幕宽度（像素）：" + screenWidth);
        Log.d("h_bl", "屏幕高度（像素）：" + screenHeight);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + (int) trueScreenWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + trueScreenHeight);

    }


    /**
     * 设置布局以360为标准
     */
    public static void setCustomDensity(@Nullable Activity activity) {
        setCustomDensity(activity, APP_DP);
    }

    public static void setDefaultDensity(@NotNull Activity activity) {
        // Dividing the pixel width by its own dp width returns the device density, for example
        // 1080 / 411.43 ≈ 2.625, which undoes the 360-dp scaling for activities that opt out.
        setCustomDensity(activity, APP_TRUE_DP);
    }

    /**
     * 以 boxWidth 为基准计算并设置 application 与 activity 的 density
     * 横屏时按屏幕高度计算
     *
     * @param boxWidth 标准 宽度 基础
     */
    public static void setCustomDensity(@Nullable Activity activity, final float boxWidth) {
        if (activity == null) {
            return;
        }

        final Application application = activity.getApplication();
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Only the first call records the original values and registers the listener, so repeated
        // calls do not stack callbacks on the application.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NotNull Configuration newConfig) {
                    // On a configuration change with a positive font scale, the listener re-reads
                    // scaledDensity from the application resources as they stand at that moment.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        Log.d(TAG, "onConfigurationChanged " + sNoncompatScaledDensity);
                    }
                }


                @Override
                public void onLowMemory() {

                }
            });
        }


        // Portrait and undefined orientations divide the width, while landscape divides the
        // height. For example, a 2340×1080 landscape screen with box 360 gives 1080 / 360 = 3.0.
        float rito = appDisplayMetrics.widthPixels / boxWidth;
        final int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rito = appDisplayMetrics.heightPixels / boxWidth;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rito = appDisplayMetrics.widthPixels / boxWidth;
        }
        final float targetDensity = rito;
        final float targetScaledDensity = targetDensity;
        // 160 is Android's baseline dpi, so density 3.0 becomes densityDpi 480.
        final int targetDensityDpi = (int) (160 * targetDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's resources carry their own DisplayMetrics, so the same three values are
        // written there as well as on the application's.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }

    /**
     * 以 360dp 宽度为基准计算并设置 application 的 density
     */
    public static void setCustomDensity(@NotNull Application application) {

        // Runs before the density below is overwritten, and sets APP_TRUE_DP from the display
        // metrics as they are at this point.
        getAndroidScreenProperty(application);

        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NotNull Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // This overload always uses the pixel width and APP_DP, with no orientation check.
        final float targetDensity = appDisplayMetrics.widthPixels / APP_DP;
        final float targetScaledDensity = targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
