/*
 * Draws and drags a selected range on a time scale in ms. Values map linearly onto the width
 * between the paddings; outside the range is dimmed, the edges are white lines and the playhead a
 * yellow line. setDuration must come before setSeekBarRangeValues and setProgress, since both
 * clamp against the current duration. A touch picks a thumb, each move updates values and calls
 * rangeSeekBarValuesChanging, and lifting or cancelling calls rangeSeekBarValuesChanged once with
 * the final range.
 */
package com.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over a duration in ms: a left edge (thumb 1), a right edge (thumb 2) and the
 * playhead (thumb 3). Dragging reports through OnRangeSeekBarChangeListener.
 */
public abstract class RangSeekBarBase extends View {

    public static final int THUMB_NONE = 0;
    public static final int THUMB_MIN = 1;
    public static final int THUMB_MAX = 2;
    public static final int THUMB_PROGRESS = 3;

    public interface OnRangeSeekBarChangeListener {
        /**
         * A thumb was pressed (THUMB_NONE for none); true keeps the touch.
         */
        boolean beginTouch(int pressedThumb);

        void rangeSeekBarValuesChanging(long value);

        void rangeSeekBarValuesChanged(long minValue, long maxValue, long mostRecentValue);
    }

    protected long mDuration;
    protected long mSelectedMin;
    protected long mSelectedMax;
    protected long mProgress;
    /**
     * Set by subclasses; only when true can a touch between the edges pick the playhead.
     */
    protected boolean mMoveMode;
    private OnRangeSeekBarChangeListener mListener;
    private int mPressedThumb = THUMB_NONE;
    private final Paint mMaskPaint = new Paint();
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How far from an edge, 16 dp in pixels, a touch still grabs it.
     */
    private final float mTouchRange;

    public RangSeekBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRange = 16 * density;
        mMaskPaint.setColor(Color.argb(150, 0, 0, 0));
        mEdgePaint.setColor(Color.WHITE);
        mEdgePaint.setStrokeWidth(4 * density);
        mProgressPaint.setColor(Color.YELLOW);
        mProgressPaint.setStrokeWidth(2 * density);
    }

    public void setOnRangSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
        invalidate();
    }

    public void setSeekBarRangeValues(long min, long max) {
        mSelectedMin = clamp(min, 0, mDuration);
        // The max is clamped into min..duration, so min 5000 and max 3000 give a range of 5000 to
        // 5000; with duration 0 both become 0.
        mSelectedMax = clamp(max, mSelectedMin, mDuration);
        invalidate();
    }

    public void setProgress(long progress) {
        mProgress = clamp(progress, 0, mDuration);
        invalidate();
    }

    public long getSelectedMinValue() {
        return mSelectedMin;
    }

    public long getSelectedMaxValue() {
        return mSelectedMax;
    }

    private static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    protected float valueToX(long value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With padding 0, width 1000 px and duration 10000 ms, value 2500 lands at x 250; a
        // duration of 0 puts every value at the left padding.
        return getPaddingLeft() + (mDuration > 0 ? width * (float) value / mDuration : 0);
    }

    protected long xToValue(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mDuration <= 0) {
            return 0;
        }
        // The inverse of valueToX, clamped, so x 250 gives 2500 and a touch past the right end
        // gives the full duration.
        return clamp((long) ((x - getPaddingLeft()) / width * mDuration), 0, mDuration);
    }

    private int findThumb(float x) {
        // The min edge is tested first, so when both edges lie within touch range, the min edge is
        // taken.
        if (Math.abs(x - valueToX(mSelectedMin)) <= mTouchRange) {
            return THUMB_MIN;
        }
        if (Math.abs(x - valueToX(mSelectedMax)) <= mTouchRange) {
            return THUMB_MAX;
        }
        if (mMoveMode && x > valueToX(mSelectedMin) && x < valueToX(mSelectedMax)) {
            return THUMB_PROGRESS;
        }
        return THUMB_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = findThumb(x);
                // Without a listener the touch is kept only when a thumb was hit; with one,
                // beginTouch decides, even for THUMB_NONE.
                boolean keep = mListener == null ? mPressedThumb != THUMB_NONE : mListener.beginTouch(mPressedThumb);
                if (mPressedThumb == THUMB_NONE) {
                    return keep;
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != THUMB_NONE) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != THUMB_NONE && mListener != null) {
                    // The most recent value is the dragged edge, or the playhead when the playhead
                    // was dragged.
                    long recent = mPressedThumb == THUMB_MIN ? mSelectedMin
                            : mPressedThumb == THUMB_MAX ? mSelectedMax : mProgress;
                    mListener.rangeSeekBarValuesChanged(mSelectedMin, mSelectedMax, recent);
                }
                mPressedThumb = THUMB_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        // An edge cannot pass the other one; mProgress then takes the dragged edge's value, and a
        // dragged playhead is held between the edges.
        if (mPressedThumb == THUMB_MIN) {
            mSelectedMin = Math.min(value, mSelectedMax);
            value = mSelectedMin;
        } else if (mPressedThumb == THUMB_MAX) {
            mSelectedMax = Math.max(value, mSelectedMin);
            value = mSelectedMax;
        } else {
            value = clamp(value, mSelectedMin, mSelectedMax);
        }
        mProgress = value;
        invalidate();
        if (mListener != null) {
            mListener.rangeSeekBarValuesChanging(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToX(mSelectedMin);
        float right = valueToX(mSelectedMax);
        int height = getHeight();
        canvas.drawRect(getPaddingLeft(), 0, left, height, mMaskPaint);
        canvas.drawRect(right, 0, getWidth() - getPaddingRight(), height, mMaskPaint);
        canvas.drawLine(left, 0, left, height, mEdgePaint);
        canvas.drawLine(right, 0, right, height, mEdgePaint);
        float progress = valueToX(mProgress);
        canvas.drawLine(progress, 0, progress, height, mProgressPaint);
    }
}
