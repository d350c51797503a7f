/*
 * Image view, square by its superclass, that plays the scale_small animation from
 * AnimationResources when a touch goes down and sets its scale properties back to 1 when it goes
 * up. It is focusable, including in touch mode, and it claims every touch event after passing it
 * to the normal image-view handling.
 */
package com.telrolin.frame.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.toast.TagLogger;

import app.common.AnimationResources;

public class ClickImageView extends SquareImageView {

    public ClickImageView(Context context) {
        super(context);
        init();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With focusable-in-touch-mode set, a tap on the view while it is not yet focused gives it
        // focus, and the platform's touch handling skips the click for that tap.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TagLogger.logDebug("qianjujun", "ClickImageView-------onTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The animation is loaded again on each ACTION_DOWN and runs as a view Animation,
                // not as a change to the scaleX or scaleY properties.
                Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationResources.scale_small);
                startAnimation(animation);
                break;

            case MotionEvent.ACTION_UP:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // Returning true whatever super returns keeps this view the target of the rest of the
        // gesture, so ACTION_UP reaches it; super still runs so the standard press and click
        // handling happens.
        super.onTouchEvent(event);
        return true;
    }
}
