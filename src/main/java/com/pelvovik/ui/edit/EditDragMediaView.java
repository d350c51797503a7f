/*
 * Draws a movable, rotatable box and lets touches move it, scale and turn it from its bottom-right
 * handle, or tap its top-left handle. Box and touches share container pixels: mTranX/mTranY shift
 * the drawing and are subtracted from each touch. ACTION_DOWN picks the touched part and records
 * the starting box, angle, distance and direction from the centre. ACTION_MOVE applies drag or
 * rotate-scale once past the touch slop and reports each change, and ACTION_UP turns a gesture
 * that never moved into a delete or a click.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Drag box over a picture-in-picture media; its size and its angle can each be locked.
 */
public class EditDragMediaView extends View {

    /**
     * Locking both size and angle also hides the bottom-right handle and stops it from being hit.
     */
    private boolean mLockSize;
    private boolean mLockAngle;

    public EditDragMediaView(Context context) {
        this(context, null);
    }

    public EditDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLockSize() {
        return mLockSize;
    }

    public void setLockSize(boolean lockSize) {
        mLockSize = lockSize;
    }

    public boolean isLockAngle() {
        return mLockAngle;
    }

    public void setLockAngle(boolean lockAngle) {
        mLockAngle = lockAngle;
    }

    public interface OnDragListener {
        void onDown();

        /**
         * The box's corners (lt, rt, rb, lb in container pixels) and angle changed; true: handled,
         * onRectChange is not called.
         */
        boolean onPointFChange(ArrayList<PointF> pointfs, float angle);

        float getWidth();

        float getHeight();

        void onDelete();

        void onTouchUp();

        /**
         * A tap that moved nothing, in container pixels.
         */
        void onClick(float x, float y);

        /**
         * The box was moved, scaled or turned: rect in container pixels, angle in degrees.
         */
        boolean onRectChange(RectF rectF, float angle);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ROTATE = 2;
    private static final int TOUCH_DELETE = 3;

    private OnDragListener mListener;
    /**
     * False hides both handles, so touches near them count only as a drag or as nothing.
     */
    private boolean mDrawButton = true;
    /**
     * Where the container's origin lies in this view (the view may be larger than the container).
     */
    private float mTranX, mTranY;
    private final RectF mRect = new RectF();
    /**
     * Degrees, applied about the box centre when drawing; findTouch turns touches back by it
     * before hit testing.
     */
    private float mAngle;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTouch = TOUCH_NONE;
    private boolean mMoved;
    private float mDownX, mDownY, mLastX, mLastY;
    /**
     * Distance and direction from the box centre to the ACTION_DOWN point; rotateAndScale compares
     * later touch points against them.
     */
    private float mStartDistance, mStartTouchAngle, mStartAngle;
    private final RectF mStartRect = new RectF();

    {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.WHITE);
        mHandlePaint.setColor(Color.WHITE);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /**
     * Whether the delete and rotate/scale handles are drawn and can be touched.
     */
    public void setDrawButton(boolean drawButton) {
        mDrawButton = drawButton;
        invalidate();
    }

    public void setTranX(float tranX, float tranY) {
        mTranX = tranX;
        mTranY = tranY;
        invalidate();
    }

    /**
     * Places the box: rect in container pixels, angle in degrees.
     */
    public void setData(RectF rectF, int angle) {
        // A null rect keeps the previous box but still applies the angle.
        if (rectF != null) {
            mRect.set(rectF);
        }
        mAngle = angle;
        invalidate();
    }

    private float handleRadius() {
        return 11 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty box draws nothing, and findTouch gives it no touches either.
        if (mRect.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.translate(mTranX, mTranY);
        // Rotating about the box centre here matches the inverse rotation in findTouch, so the
        // drawn handles and their hit areas line up.
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawRect(mRect, mBorderPaint);
        if (mDrawButton) {
            canvas.drawCircle(mRect.left, mRect.top, handleRadius(), mHandlePaint);
            if (!mLockSize || !mLockAngle) {
                canvas.drawCircle(mRect.right, mRect.bottom, handleRadius(), mHandlePaint);
            }
        }
        canvas.restore();
    }

    private int findTouch(float x, float y) {
        if (mRect.isEmpty()) {
            return TOUCH_NONE;
        }
        Matrix matrix = new Matrix();
        // Turns the touch back by the box angle, so the handles can be tested at the unrotated
        // corners of mRect.
        matrix.setRotate(-mAngle, mRect.centerX(), mRect.centerY());
        float[] p = new float[]{x, y};
        matrix.mapPoints(p);
        // The hit radius is 1.5 times the drawn radius: 16.5 dp against 11 dp. Where the handles
        // overlap, delete wins over rotate, and both win over the inside of the box.
        float radius = handleRadius() * 1.5f;
        if (mDrawButton && Math.hypot(p[0] - mRect.left, p[1] - mRect.top) <= radius) {
            return TOUCH_DELETE;
        }
        if (mDrawButton && (!mLockSize || !mLockAngle) && Math.hypot(p[0] - mRect.right, p[1] - mRect.bottom) <= radius) {
            return TOUCH_ROTATE;
        }
        return mRect.contains(p[0], p[1]) ? TOUCH_DRAG : TOUCH_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Container pixels.
        float x = event.getX() - mTranX;
        float y = event.getY() - mTranY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouch = findTouch(x, y);
                mMoved = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mStartRect.set(mRect);
                mStartAngle = mAngle;
                // mRect still equals mStartRect at this point, so these values use the same centre
                // that rotateAndScale measures against.
                mStartDistance = (float) Math.hypot(x - mRect.centerX(), y - mRect.centerY());
                mStartTouchAngle = (float) Math.toDegrees(Math.atan2(y - mRect.centerY(), x - mRect.centerX()));
                if (mListener != null) {
                    mListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing changes until the finger moves more than the system touch slop from the
                // down point. Once it does, mMoved stays true for the rest of the gesture.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved) {
                    if (mTouch == TOUCH_DRAG) {
                        // mLastX/mLastY are updated on every move, even below the slop, so each
                        // accepted event moves the box only by its own step.
                        mRect.offset(x - mLastX, y - mLastY);
                        onChanged();
                    } else if (mTouch == TOUCH_ROTATE) {
                        rotateAndScale(x, y);
                        onChanged();
                    }
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onTouchUp();
                    // Only a gesture that never passed the slop counts as a tap. On the delete
                    // handle it deletes; anywhere else (inside, outside or on the rotate handle)
                    // it reports a click. With a null listener nothing is reported.
                    if (!mMoved) {
                        if (mTouch == TOUCH_DELETE) {
                            mListener.onDelete();
                        } else {
                            mListener.onClick(x, y);
                        }
                    }
                }
                mTouch = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the touch target without calling onTouchUp.
                mTouch = TOUCH_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The rotate handle scales the box (unless the size is locked) and turns it (unless the angle
     * is locked) about its centre.
     */
    private void rotateAndScale(float x, float y) {
        float cx = mStartRect.centerX();
        float cy = mStartRect.centerY();
        if (!mLockSize && mStartDistance > 0) {
            // Scale is measured against the starting box so it does not compound. Starting 100 px
            // from the centre and now 150 px away gives 1.5, turning a 200 x 100 box into 300 x
            // 150 about the same centre.
            float scale = (float) Math.hypot(x - cx, y - cy) / mStartDistance;
            float halfWidth = mStartRect.width() * scale / 2;
            float halfHeight = mStartRect.height() * scale / 2;
            mRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        }
        if (!mLockAngle) {
            float touchAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
            // The angle grows by how far the touch has turned around the centre. Starting at 30
            // degrees with the touch direction going from 45 to 90 gives 75. The remainder keeps
            // the value strictly between -360 and 360, and a negative angle stays negative.
            mAngle = (mStartAngle + touchAngle - mStartTouchAngle) % 360;
        }
    }

    private void onChanged() {
        invalidate();
        if (mListener == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(mAngle, mRect.centerX(), mRect.centerY());
        // Corners in the order left-top, right-top, right-bottom, left-bottom, then rotated about
        // the centre into container pixels.
        float[] corners = new float[]{mRect.left, mRect.top, mRect.right, mRect.top,
                mRect.right, mRect.bottom, mRect.left, mRect.bottom};
        matrix.mapPoints(corners);
        ArrayList<PointF> pointfs = new ArrayList<>();
        for (int i = 0; i < corners.length; i += 2) {
            pointfs.add(new PointF(corners[i], corners[i + 1]));
        }
        // onRectChange is called only when onPointFChange returns false, and its own result is not
        // used.
        if (!mListener.onPointFChange(pointfs, mAngle)) {
            mListener.onRectChange(new RectF(mRect), mAngle);
        }
    }
}
