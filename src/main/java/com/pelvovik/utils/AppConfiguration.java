package com.pelvovik.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Screen settings shared by the editor screens.
 */
public class AppConfiguration {

    /**
     * Lets the screen use the whole display of tall phones, the cutout edge included, so the
     * preview keeps its aspect ratio instead of being letterboxed.
     */
    public static void fixAspectRatio(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
