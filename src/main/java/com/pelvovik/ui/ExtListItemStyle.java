/*
 * Draws on top of whatever lies beneath it. An even-odd path of the full bounds plus a rounded
 * rectangle fills only the four corner pieces with the back colour. While the view is selected, a
 * white rounded outline is added. The back colour starts transparent, so the corners show nothing
 * until setBackColor is called.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frame laid over a list item's cover: rounds its corners by painting them in the back colour,
 * and draws a border while the item is selected.
 */
public class ExtListItemStyle extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCorners = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius, 6 dp in pixels.
     */
    private final float mRadius;

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mBackPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBackColor(int color) {
        mBackPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the border appears or disappears with the selected state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on every draw from the current size, so no size callback is needed.
        mRect.set(0, 0, getWidth(), getHeight());
        mCorners.reset();
        // Even-odd fill with both shapes leaves the inside of the rounded rectangle unfilled, so
        // only the corner pieces are painted.
        mCorners.setFillType(Path.FillType.EVEN_ODD);
        mCorners.addRect(mRect, Path.Direction.CW);
        mCorners.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(mCorners, mBackPaint);
        if (isSelected()) {
            // The stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view.
            float inset = mBorderPaint.getStrokeWidth() / 2;
            mRect.inset(inset, inset);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
