/*
 * Starts view animations: a delayed slide-up entrance that also makes the view visible, and an
 * endless vertical bob.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class ToolsPopWindowBuilder {

    private ToolsPopWindowBuilder() {

    }

    public static void setBottomFloatAnim(View view) {
        setBottomFloatAnim(view, 300, 300);
    }

    public static void setShakeAnim(View view){
        // The Y offset runs 15 pixels down and back, one second each way, repeating until the
        // animation is cleared.
        TranslateAnimation translateAnimation = new TranslateAnimation(view.getTranslationX(), view.getTranslationX(), view.getTranslationY(), view.getTranslationY()+15);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    public static void setBottomFloatAnim(View view, int duration, int delayTime) {
        // Offsets are relative to the view's own size, so it starts two of its heights below its
        // place and ends there; it becomes visible only once the delay runs out.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 2f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(duration);
        view.postDelayed(() -> {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(translateAnimation);
        }, delayTime);

    }



}
