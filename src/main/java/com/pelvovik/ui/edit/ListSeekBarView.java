/*
 * Draws a row of evenly spaced dots on a grey line, each with its text label below, and lets a tap
 * or drag select the stop nearest the finger. The shown stops are held in mData and the selection
 * in mIndex. setData and setIndex change them without calling the listener; only a touch that
 * moves the selection reports the new index and label through OnSelectListener.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of evenly spaced labelled stops (e.g. 480P, 720P, ...); a tap or drag picks the nearest
 * stop and reports its index and label.
 */
public class ListSeekBarView extends View {

    /**
     * A copy of the labels passed to setData, so later changes to the caller's list do not change
     * the stops drawn here.
     */
    private final List<String> mData = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Index of the selected stop; setIndex keeps it within the list, and it is 0 when the list is
     * empty.
     */
    private int mIndex;
    private OnSelectListener mListener;

    public ListSeekBarView(Context context) {
        this(context, null);
    }

    public ListSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mDotPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows the stops of data with index picked, without telling the listener.
     */
    public void setData(List<String> data, int index) {
        mData.clear();
        // Filled before setIndex runs, so the index is clamped against the new size rather than
        // the old one.
        mData.addAll(data);
        setIndex(index);
    }

    public void setIndex(int index) {
        // Clamps into 0..size-1, e.g. with 3 stops 5 becomes 2 and -1 becomes 0; an empty list
        // gives 0.
        mIndex = mData.isEmpty() ? 0 : Math.max(0, Math.min(mData.size() - 1, index));
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The label of the picked stop.
     */
    public String getData() {
        // Reads mData at mIndex directly, so it needs at least one stop set.
        return mData.get(mIndex);
    }

    /**
     * Maps a stop index to its x position, using the same spacing for drawing and for hit testing.
     */
    private float xOf(int index) {
        // The 16 dp inset on each side keeps the end dots and centred labels from being cut off at
        // the edges.
        float left = getPaddingLeft() + 16 * mDensity;
        float width = getWidth() - getPaddingRight() - 16 * mDensity - left;
        // Spreads the stops evenly, e.g. a 300 px track with 4 stops puts them at left+0, 100, 200
        // and 300; with fewer than 2 stops the only dot sits in the middle.
        return mData.size() < 2 ? left + width / 2 : left + width * index / (mData.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 48 dp plus vertical padding; resolveSize lets an exact or smaller parent size win.
        int height = (int) (48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        // The line and dots sit at 35% of the height, and the label baselines at 85%.
        float lineY = getHeight() * 0.35f;
        canvas.drawLine(xOf(0), lineY, xOf(mData.size() - 1), lineY, mLinePaint);
        for (int i = 0; i < mData.size(); i++) {
            float x = xOf(i);
            // The selected stop gets a 7 dp dot, the others 4 dp.
            canvas.drawCircle(x, lineY, (i == mIndex ? 7 : 4) * mDensity, mDotPaint);
            canvas.drawText(mData.get(i), x, getHeight() * 0.85f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        int nearest = 0;
        // Finds the stop closest to the touch x; the strict comparison keeps the lower index when
        // two stops are equally close.
        for (int i = 1; i < mData.size(); i++) {
            if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                nearest = i;
            }
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops parents such as scroll views from taking over the gesture, so a sideways drag
            // keeps moving the selection.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The listener fires only when the selection changes and the gesture was not cancelled.
        if (nearest != mIndex && action != MotionEvent.ACTION_CANCEL) {
            mIndex = nearest;
            invalidate();
            if (mListener != null) {
                mListener.onSelect(mIndex, mData.get(mIndex));
            }
        }
        // Consuming every event, including DOWN, makes the view receive the MOVE and UP events
        // that follow.
        return true;
    }

    public interface OnSelectListener {
        void onSelect(int index, String data);
    }
}
