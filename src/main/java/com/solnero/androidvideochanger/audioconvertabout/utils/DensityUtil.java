/*
 * Converts dp to px with the system display density and reports a context's screen size in pixels.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, 1.5 dp at density 2.75 is 4.125, plus 0.5 is 4.625, which truncates to 4.
        return (int) (dp2pxf(dp) + 0.5f);
    }

    public static float dp2pxf(float dp) {
        // Resources.getSystem() needs no Context but reflects only the system configuration, not
        // the app's own resources.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽高（像素），x 为宽，y 为高
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
