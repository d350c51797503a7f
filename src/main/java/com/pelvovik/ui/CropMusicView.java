/*
 * Keeps the window as mStart and mEnd, fractions 0 to 1 of the padded bar. toX maps a fraction to
 * a pixel, onDraw paints the bar, the window and both edges from them, and onTouchEvent updates
 * them. A down chooses the mode in mTouch that the following moves use, and up or cancel reports
 * the window and clears the mode.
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
 * Crop bar over the whole audio: a window with a left and a right edge. Dragging an edge resizes
 * the window, dragging inside moves it; on release UpListener gets the window's length and its
 * start, both as fractions (0..1) of the audio.
 */
public class CropMusicView extends View {

    public interface UpListener {
        /**
         * @param lengthProgress length of the window as a fraction of the audio
         * @param startProgress  start of the window as a fraction of the audio
         */
        void onUp(float lengthProgress, float startProgress);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_LEFT = 1;
    private static final int TOUCH_RIGHT = 2;
    private static final int TOUCH_MOVE = 3;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWindowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Within 16 dp on either side of an edge counts as touching that edge.
     */
    private final float mTouchRange;
    private UpListener mUpListener;
    /**
     * Window edges as fractions of the audio.
     */
    private float mStart = 0f;
    private float mEnd = 1f;
    private int mTouch = TOUCH_NONE;
    private float mLastX;

    public CropMusicView(Context context) {
        this(context, null);
    }

    public CropMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRange = 16 * density;
        mBarPaint.setColor(Color.argb(80, 255, 255, 255));
        mWindowPaint.setColor(Color.argb(120, 255, 200, 0));
        mEdgePaint.setColor(Color.WHITE);
        mEdgePaint.setStrokeWidth(4 * density);
    }

    public void setUpListener(UpListener upListener) {
        mUpListener = upListener;
    }

    private float barWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Example: with 20 px left padding and a 200 px bar, 0.25 maps to x 70.
     */
    private float toX(float progress) {
        return getPaddingLeft() + barWidth() * progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        canvas.drawRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), height, mBarPaint);
        float left = toX(mStart);
        float right = toX(mEnd);
        canvas.drawRect(left, 0, right, height, mWindowPaint);
        canvas.drawLine(left, 0, left, height, mEdgePaint);
        canvas.drawLine(right, 0, right, height, mEdgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = barWidth();
        // A disabled view, or one with no room inside its padding, handles no touch.
        if (!isEnabled() || width <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The left edge is tested first, so when both edges lie within the touch range, a
                // down near both grabs the left one.
                if (Math.abs(x - toX(mStart)) <= mTouchRange) {
                    mTouch = TOUCH_LEFT;
                } else if (Math.abs(x - toX(mEnd)) <= mTouchRange) {
                    mTouch = TOUCH_RIGHT;
                } else if (x > toX(mStart) && x < toX(mEnd)) {
                    mTouch = TOUCH_MOVE;
                } else {
                    mTouch = TOUCH_NONE;
                    // Returning false on down means this view gets no more events of the gesture.
                    return false;
                }
                mLastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's position as a fraction of the bar, clamped to 0 to 1 even when
                // dragged past the padding.
                float progress = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
                if (mTouch == TOUCH_LEFT) {
                    // The left edge cannot pass the right one, so the window can shrink to zero
                    // length but never goes negative.
                    mStart = Math.min(progress, mEnd);
                } else if (mTouch == TOUCH_RIGHT) {
                    mEnd = Math.max(progress, mStart);
                } else if (mTouch == TOUCH_MOVE) {
                    float offset = (x - mLastX) / width;
                    // The offset is clamped so the whole window stays within 0 to 1 at an
                    // unchanged length. With start 0.1 and end 0.6, a drag of -0.3 moves the
                    // window by only -0.1.
                    offset = Math.max(-mStart, Math.min(1f - mEnd, offset));
                    mStart += offset;
                    mEnd += offset;
                }
                mLastX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouch != TOUCH_NONE && mUpListener != null) {
                    // Length first, then start: start 0.2 and end 0.7 give onUp(0.5, 0.2). A
                    // cancel reports the same way as a release.
                    mUpListener.onUp(mEnd - mStart, mStart);
                }
                mTouch = TOUCH_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
