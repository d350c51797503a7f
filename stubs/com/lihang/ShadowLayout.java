// Replacement for ShadowLayout (com.lihang): a FrameLayout with a rounded background colour, drawn with a soft shadow.
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(Color.WHITE);
        setBackground(background);
        setElevation(4 * density);
    }

    /** The colour behind the children, corners rounded. */
    public void setLayoutBackground(int color) {
        background.setColor(color);
        invalidate();
    }
}
