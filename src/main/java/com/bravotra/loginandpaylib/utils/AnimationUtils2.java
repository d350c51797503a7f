package com.bravotra.loginandpaylib.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The sideways shake that points the user at the agreement checkbox.
 */
public class AnimationUtils2 {

    public static ObjectAnimator createAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -20f, 20f, -15f, 15f, -8f, 8f, 0f);
        animator.setDuration(500);
        return animator;
    }
}
