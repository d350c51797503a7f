/*
 * Relative layout that ignores its height constraint and measures with the width spec in both
 * directions, so an exact width gives a square.
 */
package com.telrolin.frame.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of EXACTLY 200 px with a height of EXACTLY 500 px measures as 200
        // by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
