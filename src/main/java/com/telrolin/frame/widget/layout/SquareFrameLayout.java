/*
 * Frame layout whose side length comes from the width constraint, with its children measured
 * inside that square.
 */
package com.telrolin.frame.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 边长由宽度决定的正方形FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED.
        // For example, a width of AT_MOST 400 gives a 400 by 400 result whatever the height spec,
        // while an UNSPECIFIED width gives 0 by 0.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        // 以测量宽度作为宽和高的精确约束
        int size = getMeasuredWidth();
        int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // super.onMeasure measures the children against the square spec and sets the final
        // measured size again.
        super.onMeasure(measureSpec, measureSpec);
    }
}
