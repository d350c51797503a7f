/*
 * Throttles performClick: a click arriving less than the set interval after the last accepted one
 * returns false without reaching the superclass or its listener. The default interval of zero lets
 * every click through.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * The engine's image view that ignores a click repeated within an interval.
 */
public class ExtImageView extends com.alvaza.base.lib.ui.ExtImageView {
    private int repeatClickIntervalTime;
    private long lastClickTime;

    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRepeatClickIntervalTime(int milliseconds) {
        repeatClickIntervalTime = milliseconds;
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.uptimeMillis();
        // Example: interval 500 and last accepted click at 1000 ms: a click at 1300 is dropped and
        // one at 1500 passes.
        if (repeatClickIntervalTime > 0 && now - lastClickTime < repeatClickIntervalTime) {
            return false;
        }
        // Only accepted clicks move the reference time, so repeated rapid taps cannot keep pushing
        // the window forward.
        lastClickTime = now;
        return super.performClick();
    }
}
