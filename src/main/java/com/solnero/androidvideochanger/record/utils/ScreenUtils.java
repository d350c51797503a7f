/*
 * Keeps the display awake while the given window is shown by setting its keep-screen-on flag; a
 * null window is ignored.
 */
package com.solnero.androidvideochanger.record.utils;

import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Keep screen on
     */
    public static void keepScreenOn(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
