package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

/**
 * The engine's frame that keeps a width:height ratio, as the picker's cells use it.
 */
public class ExtPreviewFrameLayout extends PreviewFrameLayout {

    public ExtPreviewFrameLayout(Context context) {
        super(context);
    }

    public ExtPreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtPreviewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
