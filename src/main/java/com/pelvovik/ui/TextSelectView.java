/*
 * Divides its width into equal cells, one per entry of mColors, and draws a filled circle in each,
 * with a ring around the checked index. A press is accepted on down and resolved on up: the up
 * position picks the cell, which becomes checked, and its colour is reported. setColor rewrites
 * only entry 0, and setIndex only moves the ring; neither notifies the listener.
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
 * A row of preset text colours; the first place holds the user's own colour. A tap checks a place
 * and reports its colour.
 */
public class TextSelectView extends View {

    /**
     * Twelve entries; entry 0 is overwritten by setColor, so its initial white is only a default.
     */
    private final int[] mColors = {Color.WHITE, Color.WHITE, Color.BLACK, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no place is checked, so no ring is drawn.
     */
    private int mIndex = -1;
    private OnItemCoorListener mListener;

    public TextSelectView(Context context) {
        this(context, null);
    }

    public TextSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckPaint.setColor(Color.WHITE);
        mCheckPaint.setStyle(Paint.Style.STROKE);
        mCheckPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemColorListener(OnItemCoorListener listener) {
        mListener = listener;
    }

    /**
     * Puts color in the first place, the user's own.
     */
    public void setColor(int color) {
        mColors[0] = color;
        invalidate();
    }

    /**
     * Checks the place at index, without telling the listener.
     */
    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    private float cellWidth() {
        return getWidth() / (float) mColors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        // 35% of the smaller of cell width and height, so neighbouring circles never touch.
        float radius = Math.min(cell, getHeight()) * 0.35f;
        for (int i = 0; i < mColors.length; i++) {
            float cx = cell * i + cell / 2;
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(cx, getHeight() / 2f, radius, mPaint);
            if (i == mIndex) {
                // The ring sits 4 px outside the circle, not scaled by density.
                canvas.drawCircle(cx, getHeight() / 2f, radius + 4, mCheckPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the press is needed to receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && cellWidth() > 0) {
            // Example: a width of 600 gives 50 px cells, and an up at x 175 picks index 3.
            int index = (int) (event.getX() / cellWidth());
            // An up past the right edge gives 12 or more and is ignored; the int cast truncates
            // toward zero, so a point just left of the view maps to 0.
            if (index >= 0 && index < mColors.length) {
                mIndex = index;
                invalidate();
                if (mListener != null) {
                    // Reports the colour, not the index; tapping the checked place reports it
                    // again.
                    mListener.onColor(mColors[index]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemCoorListener {
        void onColor(int color);
    }
}
