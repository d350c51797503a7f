/*
 * Clips the normal image drawing to the largest circle centred in the view. When checked, it then
 * strokes a ring inset by half the stroke width, so the whole ring stays inside that circle. The
 * setters only change the paint or the flag and then invalidate.
 */
package com.bravotra.vecameravideochanger.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round image; when checked, a ring of the border colour and weight (px) is drawn round it.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWeight(int weight) {
        mBorderPaint.setStrokeWidth(weight);
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side; a 200 by 100 view gives a 50 px circle centred
        // at 100,50.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring below is drawn without it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mChecked) {
            // A stroke is centred on its path and extends half its width each side; with weight 8
            // and radius 50 it is drawn at 46, covering 42..50.
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - half, mBorderPaint);
        }
    }
}
