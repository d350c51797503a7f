/*
 * Frame layout that snaps to 0.95 scale when pressed and animates back to 1 on release, using one
 * animator built in init over the platform's pressed-state duration. It also takes its drawable
 * state from its parent. Each press cancels any release animation still running before applying
 * the small scale.
 */
package com.telrolin.frame.widget.layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可点击原生FrameLayout
 */
public class ClickLayout extends FrameLayout {
    /**
     * Captured by init as the animator's start value, so changing it afterwards would affect only
     * applyPressedScale.
     */
    private float pressedScale = 0.95f;
    private ObjectAnimator pressAnimator;


    public ClickLayout(Context context) {
        super(context);
        init();
    }

    public ClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void startPressAnimator() {
        pressAnimator.start();
    }

    private void init() {
        int time = ViewConfiguration.getPressedStateDuration();
        // The layout's drawable state follows its parent's instead of its own.
        setDuplicateParentStateEnabled(true);
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", pressedScale, 1),
                PropertyValuesHolder.ofFloat("scaleY", pressedScale, 1)
        ).setDuration(time);
    }


    private void updatePressState(boolean pressed) {
        if (pressed) {
            // Stopping an unfinished release animation first keeps it from overriding the pressed
            // scale on its next frame.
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
        // This must be checked before super.setPressed changes isPressed(); calls that repeat the
        // current state start no animation.
        if (isPressed() != pressed) {
            updatePressState(pressed);
        }
        super.setPressed(pressed);
    }

}
