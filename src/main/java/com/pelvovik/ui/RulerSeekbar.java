/*
 * Maps values between 0.5 and 2.0 onto the width between the paddings and back, snapping every
 * value to the 0.1 grid. setValue moves the marker silently. Touches report through the listener
 * in the order start, any number of seeks, then end. Drawing places 16 ticks with xOf and a
 * full-height marker line at the current value.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler for a value from 0.5 to 2.0 in steps of 0.1: a tick a step (a long one at each
 * whole value) and a marker at the current value, which a drag moves.
 */
public class RulerSeekbar extends View {

    private static final float MIN = 0.5f;
    private static final float MAX = 2.0f;
    private static final float STEP = 0.1f;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always holds a snapped value; starts at 1.0.
     */
    private float mValue = 1.0f;
    private OnSeekListener mListener;

    public RulerSeekbar(Context context) {
        this(context, null);
    }

    public RulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTickPaint.setColor(Color.GRAY);
        mTickPaint.setStrokeWidth(density);
        mMarkerPaint.setColor(Color.WHITE);
        mMarkerPaint.setStrokeWidth(2 * density);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mListener = listener;
    }

    /**
     * Moves the marker to value (kept within the ruler) without telling the listener.
     */
    public void setValue(float value) {
        mValue = snap(value);
        invalidate();
    }

    private float snap(float value) {
        float clamped = Math.max(MIN, Math.min(MAX, value));
        // Example: 1.234 rounds to 12 steps, giving about 1.2; float arithmetic makes results
        // close to the decimal rather than exact.
        return Math.round(clamped / STEP) * STEP;
    }

    private float left() {
        return getPaddingLeft();
    }

    private float usableWidth() {
        // At least 1, so xOf and valueOf never divide by zero before layout.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float xOf(float value) {
        // Example: no padding and width 300: value 1.0 is a third of the range, so x is 100.
        return left() + (value - MIN) / (MAX - MIN) * usableWidth();
    }

    private float valueOf(float x) {
        // Inverse of xOf; an x left of the padding snaps to 0.5, and an x past the end snaps to
        // 2.0.
        return snap(MIN + (x - left()) / usableWidth() * (MAX - MIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int steps = Math.round((MAX - MIN) / STEP);
        for (int i = 0; i <= steps; i++) {
            // Computed from the index rather than accumulated, so float error does not build up
            // across ticks.
            float value = MIN + i * STEP;
            float x = xOf(value);
            // True at 1.0 and 2.0, within half a step; those ticks are half the height, the rest a
            // quarter.
            boolean whole = Math.abs(value - Math.round(value)) < STEP / 2;
            float tick = whole ? height * 0.5f : height * 0.25f;
            canvas.drawLine(x, height - tick, x, height, mTickPaint);
        }
        float x = xOf(mValue);
        canvas.drawLine(x, 0, x, height, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled ruler declines the press, so the gesture passes to other views.
            return false;
        }
        // Computed for every action, so the release position sets the final value.
        float value = valueOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent scroller from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mValue = value;
                invalidate();
                if (mListener != null) {
                    mListener.onSeekStart(mValue);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // onSeek fires only when the snapped value changes, not for every pixel moved.
                if (value != mValue) {
                    mValue = value;
                    invalidate();
                    if (mListener != null) {
                        mListener.onSeek(mValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSeekEnd is sent even when the value did not change, and on cancel as well.
                mValue = value;
                invalidate();
                if (mListener != null) {
                    mListener.onSeekEnd(mValue);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekListener {
        void onSeekStart(float value);

        void onSeek(float value);

        void onSeekEnd(float value);
    }
}
