// Stand-in for the AlvaZa editing engine SDK (com.alvaza): time-unit, permission and rectangle helpers.
package com.alvaza.utils;

import android.content.Context;
import android.graphics.RectF;

public class MiscUtils {
    public static int s2ms(float seconds) {
        return (int) (seconds * 1000);
    }

    public static float ms2s(int milliseconds) {
        return milliseconds / 1000f;
    }

    public static float ms2s(long milliseconds) {
        return milliseconds / 1000f;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean isUri(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://"));
    }

    /** The rectangle scaled about its centre by the two factors. */
    public static RectF zoomRectF(RectF rect, float scaleX, float scaleY) {
        float halfWidth = rect.width() * scaleX / 2;
        float halfHeight = rect.height() * scaleY / 2;
        return new RectF(rect.centerX() - halfWidth, rect.centerY() - halfHeight, rect.centerX() + halfWidth, rect.centerY() + halfHeight);
    }
}
