// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a ImageView whose content turns with the device orientation.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView implements Rotatable {
    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the content so it stays upright when the device is at the given degrees. */
    @Override
    public void setOrientation(int degrees) {
        setRotation(-degrees);
    }
}
