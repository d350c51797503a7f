/*
 * Square frame layout that scales to 0.93 while pressed and animates back to 1 on release. Unlike
 * the other pressable layouts, it builds a new animator on every press-state change and keeps only
 * the latest one in pressAnimator, cancelling it first if it is still running. Both directions run
 * over the platform's pressed-state duration.
 */
package com.telrolin.frame.widget.layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

/**
 * 按下时缩放的正方形FrameLayout
 */
public class ClickSquareFrameLayout extends SquareFrameLayout {

    private float pressedScale = 0.93f;
    /**
     * Null until the first press-state change, which is why updatePressState checks for null
     * before cancelling.
     */
    private ObjectAnimator pressAnimator;

    public ClickSquareFrameLayout(Context context) {
        super(context);
        init();
    }

    public ClickSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickSquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    private void startPressAnimator() {
        int time = ViewConfiguration.getPressedStateDuration();
        // Always starts from pressedScale, not the current scale, so a release animates from 0.93
        // to 1 even if the press animator had not finished.
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", pressedScale, 1),
                PropertyValuesHolder.ofFloat("scaleY", pressedScale, 1)
        ).setDuration(time);
        pressAnimator.start();
    }


    private void updatePressState(boolean pressed) {
        // Cancelling a running animator of either kind keeps it from fighting the new one over
        // scaleX and scaleY.
        if (pressAnimator != null && pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        if (pressed) {
            applyPressedScale();
        } else {
            startPressAnimator();
        }
    }

    private void applyPressedScale() {
        int time = ViewConfiguration.getPressedStateDuration();
        // Start and end are both pressedScale, so this animator holds the scale at 0.93 for its
        // whole run instead of easing into it.
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", pressedScale, pressedScale),
                PropertyValuesHolder.ofFloat("scaleY", pressedScale, pressedScale)
        ).setDuration(time);
        pressAnimator.start();
    }

    @Override
    public void setPressed(boolean pressed) {
        // isPressed() still reports the previous state before super.setPressed, so only real
        // transitions build and start an animator.
        if (isPressed() != pressed) {
            updatePressState(pressed);
        }
        super.setPressed(pressed);
    }

}
