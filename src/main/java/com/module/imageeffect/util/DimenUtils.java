package com.module.imageeffect.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp values to pixels for the current display.
 */
public class DimenUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
