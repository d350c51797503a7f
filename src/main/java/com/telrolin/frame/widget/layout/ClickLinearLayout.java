/*
 * Linear layout that snaps to 0.93 scale when it becomes pressed and animates back to 1 on
 * release. A single animator from pressedScale to 1, created in init with the platform's
 * pressed-state duration, is restarted on each release. On each press it is cancelled before the
 * small scale is set.
 */
package com.telrolin.frame.widget.layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可点击LinearLayout
 */
public class ClickLinearLayout extends LinearLayout {
    /**
     * init reads this value to build the animator, so the release animation keeps the value it had
     * at construction.
     */
    private float pressedScale = 0.93f;
    private ObjectAnimator pressAnimator;


    public ClickLinearLayout(Context context) {
        super(context);
        init();
    }

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void startPressAnimator() {
        pressAnimator.start();
    }

    private void init() {
        int time = ViewConfiguration.getPressedStateDuration();
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", pressedScale, 1),
                PropertyValuesHolder.ofFloat("scaleY", pressedScale, 1)).setDuration(time);
    }


    private void updatePressState(boolean pressed) {
        if (pressed) {
            // An unfinished release animation must be stopped first, or it would keep raising the
            // scale after the snap to 0.93.
            pressAnimator.cancel();
            applyPressedScale();
        } else {
            startPressAnimator();
        }
    }

    private void applyPressedScale() {
        setScaleX(pressedScale);
        setScaleY(pressedScale);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The check uses the old pressed state, which is why it comes before super.setPressed;
        // duplicate calls leave the scale alone.
        if (isPressed() != pressed) {
            updatePressState(pressed);
        }
        super.setPressed(pressed);
    }

}
