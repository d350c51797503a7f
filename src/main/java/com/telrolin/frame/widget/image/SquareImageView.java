/*
 * Image view whose height is measured under the same constraint as its width, which makes it
 * square when the width spec is exact.
 */
package com.telrolin.frame.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形View
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is dropped and the width spec is passed twice, so a width of EXACTLY 300
        // px also makes the height EXACTLY 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
