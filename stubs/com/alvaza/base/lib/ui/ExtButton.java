// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a Button that ignores clicks repeated within an interval and turns with the device.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtButton extends Button implements Rotatable {
    private int repeatClickIntervalTime;
    private long lastClickTime;

    public ExtButton(Context context) {
        super(context);
    }

    public ExtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRepeatClickIntervalTime(int milliseconds) {
        repeatClickIntervalTime = milliseconds;
    }

    /** Turns the label so it stays upright when the device is at the given degrees. */
    @Override
    public void setOrientation(int degrees) {
        setRotation(-degrees);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.uptimeMillis();
        if (repeatClickIntervalTime > 0 && now - lastClickTime < repeatClickIntervalTime) {
            return false;
        }
        lastClickTime = now;
        return super.performClick();
    }

    /** Shows the image as the button's face. */
    public void setImageResource(int resId) {
        setBackgroundResource(resId);
    }
}
