package com.dalrivio.publik.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Small view animations.
 */
public class ViewUtils {

    /**
     * Fades the view out over half a second; it stays in the layout, drawn transparent.
     */
    public static void fadeOut(Context context, View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
