/*
 * CardView that drops to 0.95 scale the moment it becomes pressed and animates back to full size
 * on release. One animator is built at construction, running from pressedScale to 1 over the
 * platform's pressed-state duration, and it is reused for every release. A press cancels that
 * animator before snapping to the small scale.
 */
package com.telrolin.frame.widget.layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.cardview.widget.CardView;

/**
 * 可点击CardLayout
 */
public class ClickCardLayout extends CardView {
    /**
     * Read once by init when the animator is built; changing it later would change the snap on
     * press but not the start value of the release animation.
     */
    private float pressedScale = 0.95f;
    private ObjectAnimator pressAnimator;

    public ClickCardLayout(Context context) {
        super(context);
        init();
    }

    public ClickCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void startPressAnimator() {
        pressAnimator.start();
    }

    private void init() {
        int pressDuration = ViewConfiguration.getPressedStateDuration();
        // The card takes its drawable state from its parent instead of from itself.
        setDuplicateParentStateEnabled(true);
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", pressedScale, 1),
                PropertyValuesHolder.ofFloat("scaleY", pressedScale, 1)
        ).setDuration(pressDuration);
    }

    private void updatePressState(boolean pressed) {
        if (pressed) {
            // Cancelling first stops an unfinished release animation from overwriting the snapped
            // scale on later frames, as in a quick release followed by another press.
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
        // The comparison must happen before super.setPressed updates isPressed(), so repeated
        // calls with the same value start nothing.
        if (isPressed() != pressed) {
            updatePressState(pressed);
        }
        super.setPressed(pressed);
    }

}
