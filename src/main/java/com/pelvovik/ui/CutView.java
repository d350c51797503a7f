/*
 * Draws a darkened mask around a rectangle held in view pixels and lets touches reshape it. The
 * public setters change the ratio or scale and call layoutFrame, which recomputes the rectangle
 * from the view's current size. onSizeChanged calls layoutFrame again, so setters used before
 * layout take effect once the view is measured. Touch handling edits mFrame directly: a press near
 * a corner picks that corner for dragCorner, and a press inside picks a move. Any later size
 * change or setter replaces the user's adjustments.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame laid over the image: free (setScale) or locked to a width/height ratio
 * (setFixedRatio). Dragging a corner resizes it, dragging inside moves it; getCutArr gives its
 * left, top, right, bottom in this view's pixels.
 */
public class CutView extends View {

    private final RectF mFrame = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width/height ratio of the frame; 0 when free.
     */
    private float mRatio = 0;
    /**
     * Fraction of the view's width and height used by a free frame, kept within 0.1 to 1 by
     * setScale; layoutFrame ignores it while a ratio is set and the view has a size.
     */
    private float mScale = 1;
    /**
     * Distance in pixels, per axis, within which a press counts as on a corner (24 dp).
     */
    private final float mTouchRange;
    /**
     * Lower bound applied to each side in dragCorner before the ratio is enforced (48 dp).
     */
    private final float mMinSize;
    /**
     * Index of the corner being dragged, numbered as in findCorner, or -1 when no corner drag is
     * in progress.
     */
    private int mDragCorner = -1;
    private boolean mMoving;
    private float mLastX, mLastY;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRange = 24 * density;
        mMinSize = 48 * density;
        mMaskPaint.setColor(Color.argb(150, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
    }

    /**
     * Back to a free frame over the whole view.
     */
    public void initParams() {
        mRatio = 0;
        mScale = 1;
        layoutFrame();
    }

    /**
     * Free frame of scale times the view's size, centred.
     */
    public void setScale(float scale) {
        mRatio = 0;
        // Clamped, so 1.5 gives a full-size frame and 0.05 gives 0.1.
        mScale = Math.max(0.1f, Math.min(1, scale));
        layoutFrame();
    }

    /**
     * Frame locked to ratio (width / height): the largest such frame, centred.
     */
    public void setFixedRatio(float ratio) {
        // A zero or negative ratio falls back to a free frame.
        mRatio = ratio > 0 ? ratio : 0;
        mScale = 1;
        layoutFrame();
    }

    public float[] getCutArr() {
        return new float[]{mFrame.left, mFrame.top, mFrame.right, mFrame.bottom};
    }

    private void layoutFrame() {
        float width = getWidth();
        float height = getHeight();
        float frameWidth = width * mScale;
        float frameHeight = height * mScale;
        // Before layout the size is 0, so the ratio branch is skipped and the frame is a point at
        // 0,0 until onSizeChanged reruns this.
        if (mRatio > 0 && width > 0 && height > 0) {
            // Example: a 1000x500 view with ratio 1 is wider than the ratio, so the frame is
            // 500x500 with left 250 and top 0.
            if (width / height > mRatio) {
                frameHeight = height;
                frameWidth = height * mRatio;
            } else {
                frameWidth = width;
                frameHeight = width / mRatio;
            }
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        mFrame.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four rectangles cover the areas above, below, left and right of the frame so its inside
        // stays unmasked; the border is drawn last, on top.
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragCorner = findCorner(x, y);
                // A press near a corner takes priority over a move; a press outside both returns
                // false, so this view gets no further events for that gesture.
                mMoving = mDragCorner < 0 && mFrame.contains(x, y);
                mLastX = x;
                mLastY = y;
                return mDragCorner >= 0 || mMoving;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner >= 0) {
                    dragCorner(x, y);
                } else if (mMoving) {
                    // Clamps the step so the frame stays in the view: with left 10 and a step of
                    // -30, dx becomes -10.
                    float dx = Math.max(-mFrame.left, Math.min(getWidth() - mFrame.right, x - mLastX));
                    float dy = Math.max(-mFrame.top, Math.min(getHeight() - mFrame.bottom, y - mLastY));
                    mFrame.offset(dx, dy);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends either kind of drag so the next press starts from a clean state.
                mDragCorner = -1;
                mMoving = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom; -1 for none.
     */
    private int findCorner(float x, float y) {
        float[][] corners = {{mFrame.left, mFrame.top}, {mFrame.right, mFrame.top},
                {mFrame.right, mFrame.bottom}, {mFrame.left, mFrame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are checked in order, so when a press is in range of several, the lowest
            // index wins.
            if (Math.abs(x - corners[i][0]) <= mTouchRange && Math.abs(y - corners[i][1]) <= mTouchRange) {
                return i;
            }
        }
        return -1;
    }

    private void dragCorner(float x, float y) {
        // The corner opposite the dragged one stays where it is.
        float fixedX = (mDragCorner == 0 || mDragCorner == 3) ? mFrame.right : mFrame.left;
        float fixedY = (mDragCorner == 0 || mDragCorner == 1) ? mFrame.bottom : mFrame.top;
        // Room on the dragged side runs from the fixed edge to the view's edge, so a resize cannot
        // push the frame out of the view.
        float limitX = (mDragCorner == 0 || mDragCorner == 3) ? fixedX : getWidth() - fixedX;
        float limitY = (mDragCorner == 0 || mDragCorner == 1) ? fixedY : getHeight() - fixedY;
        // Example: fixed left 100, view width 600, finger at x 800: limitX is 500, so the width
        // becomes 500; a finger at x 120 gives 20, which is raised to mMinSize.
        float newWidth = Math.max(mMinSize, Math.min(limitX, Math.abs(x - fixedX)));
        float newHeight = Math.max(mMinSize, Math.min(limitY, Math.abs(y - fixedY)));
        // With a ratio, the side that is too long for it is shrunk, so the result fits inside the
        // dragged box: 400x100 at ratio 1 becomes 100x100.
        if (mRatio > 0) {
            if (newWidth / newHeight > mRatio) {
                newWidth = newHeight * mRatio;
            } else {
                newHeight = newWidth / mRatio;
            }
        }
        // Left and upper corners grow away from the fixed edge toward smaller coordinates.
        float left = (mDragCorner == 0 || mDragCorner == 3) ? fixedX - newWidth : fixedX;
        float top = (mDragCorner == 0 || mDragCorner == 1) ? fixedY - newHeight : fixedY;
        mFrame.set(left, top, left + newWidth, top + newHeight);
    }
}
