// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a RelativeLayout whose content turns with the device orientation.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RotateRelativeLayout extends RelativeLayout implements Rotatable {
    public RotateRelativeLayout(Context context) {
        super(context);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the content so it stays upright when the device is at the given degrees. */
    @Override
    public void setOrientation(int degrees) {
        setRotation(-degrees);
    }
}
