/*
 * Draws a line through the vertical middle of every laid-out text line, in the current text
 * colour, on top of the normal text drawing.
 */
package com.renvonex.marketing.widget;

import app.graphics.util.DensityUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 正好穿过中间的删除线
 */
public class StrikethroughTextView extends AppCompatTextView {

    private Paint paint;

    public StrikethroughTextView(@NonNull Context context) {
        super(context);
    }

    public StrikethroughTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StrikethroughTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Created once on the first draw, so the stroke width from DensityUtils.dp2px is fixed at
        // that point.
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0F));
        }

        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }

        paint.setColor(getCurrentTextColor());

        Layout layout = getLayout();
        // The layout is null before the first measure, so nothing is struck until then.
        if (layout == null) {
            return;
        }
        final int count = layout.getLineCount();

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        for (int i = 0; i < count; i++) {
            float left = layout.getLineLeft(i);
            float right = layout.getLineRight(i);

            // Layout coordinates start at the content area, so left padding is added to each
            // line's left and right edges.
            float offsetX = paddingLeft + left;
            float offsetRight = paddingLeft + right;

            // Midpoint of the line box: top 0, bottom 40 and paddingTop 8 give y = 28.
            float offsetY = paddingTop + (layout.getLineTop(i) + layout.getLineBottom(i)) / 2f;

            canvas.drawLine(offsetX, offsetY, offsetRight, offsetY, paint);
        }
    }
}
