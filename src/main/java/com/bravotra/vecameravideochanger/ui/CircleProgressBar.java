/*
 * Draws a faint full ring, then a white round-capped arc over it, both in the same square centred
 * in the view. In indeterminate mode, onDraw advances the start angle and schedules the next frame
 * itself, so it keeps redrawing until indeterminate is turned off.
 */
package com.bravotra.vecameravideochanger.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar: a ring filled clockwise from the top by progress / max; when indeterminate,
 * a quarter arc that turns.
 */
public class CircleProgressBar extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private boolean mIndeterminate;
    private float mStartAngle = -90;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, for example 12 px at density 3; both paints use this width.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, which keeps the division in onDraw away from
        // zero.
        mMax = max > 0 ? max : 100;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the max at the time of the call; for example, 150 with max 100 is stored
        // as 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        mIndeterminate = indeterminate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // Inset by half the stroke width so the ring lies fully inside the square.
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        if (mIndeterminate) {
            canvas.drawArc(mOval, mStartAngle, 90, false, mPaint);
            // Advances 6 degrees per frame, so one full turn takes 60 frames.
            mStartAngle = (mStartAngle + 6) % 360;
            postInvalidateOnAnimation();
        } else {
            // Starts at the top (-90) and sweeps clockwise; progress 25 of 100 gives 90 degrees.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
