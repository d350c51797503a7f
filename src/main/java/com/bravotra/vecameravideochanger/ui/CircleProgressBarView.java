package com.bravotra.vecameravideochanger.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download progress ring over a camera prop, out of 100.
 */
public class CircleProgressBarView extends CircleProgressBar {

    public CircleProgressBarView(Context context) {
        super(context);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
