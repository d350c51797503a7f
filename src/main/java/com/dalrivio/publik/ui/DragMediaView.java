/*
 * An editable box for a media layer: it draws the box turned by mAngle around its centre, with
 * corner buttons when control is on, and turns touches into moves, scale-and-turn gestures or
 * button taps. ACTION_DOWN picks a mode from where the finger lands and snapshots the box and
 * angle. ACTION_MOVE rebuilds the box from that snapshot, so errors do not add up across events.
 * ACTION_UP fires a button only when the finger lifts on the same button. Listeners hear each box
 * change, each touch end and each button tap.
 */
package com.dalrivio.publik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.FlipType;

/**
 * The box of a media layer over a preview of totals[0] x totals[1] pixels: dragged inside to
 * move, its bottom-right corner turns and scales it around its centre; with control on, the
 * top-left corner deletes it (when the delete button is on), the top-right copies it and the
 * bottom-left flips it.
 */
public class DragMediaView extends View {

    /**
     * Gesture modes picked on ACTION_DOWN; MODE_NONE means no gesture is running.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    private static final int MODE_DELETE = 3;
    private static final int MODE_COPY = 4;
    private static final int MODE_FLIP = 5;

    private final int[] mTotals;
    /**
     * The box in preview pixels before the turn; its centre is the pivot for drawing and for hit
     * tests.
     */
    private final RectF mRect;
    private float mAngle;
    private FlipType mFlipType;
    private boolean mDeleteButton;
    private boolean mControl;
    private onDelListener mDelListener;
    private OnTouchListener mTouchListener;
    private OnMirrorListener mMirrorListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of each drawn corner button; hit tests accept touches up to 1.5 times this from a
     * corner.
     */
    private final int mButtonRadius = CoreUtils.dpToPixel(12);

    private int mMode = MODE_NONE;
    /**
     * Gesture start state, all read on ACTION_DOWN: finger point, box, angle, finger distance from
     * the box centre and finger direction in degrees.
     */
    private float mDownX, mDownY;
    private RectF mDownRect;
    private float mDownAngle;
    private float mDownDistance;
    private float mDownFingerAngle;

    /**
     * @param angle  the box's turn in degrees (clockwise)
     * @param totals the preview's width and height in pixels
     * @param rect   the unturned box in pixels of the preview
     */
    public DragMediaView(Context context, float angle, int[] totals, Rect rect, FlipType flipType) {
        super(context);
        mAngle = angle;
        mTotals = totals;
        mRect = new RectF(rect);
        mFlipType = flipType;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(CoreUtils.dpToPixel(1));
        mPaint.setColor(Color.WHITE);
    }

    public void setCDeleBtn(boolean show) {
        mDeleteButton = show;
        invalidate();
    }

    public void setControl(boolean control) {
        mControl = control;
        invalidate();
    }

    public void setDelListener(onDelListener listener) {
        mDelListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setMirrorListener(OnMirrorListener listener) {
        mMirrorListener = listener;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
        invalidate();
    }

    /**
     * The unturned box as fractions of the preview.
     */
    public RectF getSrcRectF() {
        // Each edge is divided by its axis size: e.g. right 810 in a 1080-wide preview gives 0.75.
        return new RectF(mRect.left / mTotals[0], mRect.top / mTotals[1],
                mRect.right / mTotals[0], mRect.bottom / mTotals[1]);
    }

    public Point getCenter() {
        return new Point((int) mRect.centerX(), (int) mRect.centerY());
    }

    public int getRotateAngle() {
        // The cast drops the fraction, e.g. 37.9 gives 37; the angle is not wrapped, so it can
        // pass 360 or go below 0.
        return (int) mAngle;
    }

    /**
     * Drops the listeners; the view is not used again.
     */
    public void recycle() {
        mDelListener = null;
        mTouchListener = null;
        mMirrorListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Turning the canvas instead of the rect keeps mRect unturned, and the buttons drawn at
        // its corners land on the turned corners.
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawRect(mRect, mPaint);
        if (mControl) {
            // The delete button shows only when both control and the delete switch are on; the
            // other three show whenever control is on.
            if (mDeleteButton) {
                canvas.drawCircle(mRect.left, mRect.top, mButtonRadius, mPaint);
            }
            canvas.drawCircle(mRect.right, mRect.top, mButtonRadius, mPaint);
            canvas.drawCircle(mRect.left, mRect.bottom, mButtonRadius, mPaint);
            canvas.drawCircle(mRect.right, mRect.bottom, mButtonRadius, mPaint);
        }
        canvas.restore();
    }

    /**
     * The touch point in the unturned box's frame.
     */
    private float[] toBox(float x, float y) {
        Matrix matrix = new Matrix();
        // Turns the touch back by the box's angle, so hit tests become plain checks on the
        // unturned box: e.g. at 90 degrees, a touch straight below the centre maps to straight
        // right of it, where the unturned right edge lies.
        matrix.setRotate(-mAngle, mRect.centerX(), mRect.centerY());
        float[] point = new float[]{x, y};
        matrix.mapPoints(point);
        return point;
    }

    private boolean near(float[] point, float x, float y) {
        // With a 12 dp radius, a corner counts as hit within 18 dp, measured in the unturned
        // frame.
        return Math.hypot(point[0] - x, point[1] - y) <= mButtonRadius * 1.5f;
    }

    private int modeAt(float x, float y) {
        float[] p = toBox(x, y);
        if (mControl) {
            // Buttons are tested before the body and in this order, so where hit areas overlap on
            // a small box the earlier button wins; without control, only a touch inside the box
            // counts.
            if (mDeleteButton && near(p, mRect.left, mRect.top)) {
                return MODE_DELETE;
            }
            if (near(p, mRect.right, mRect.top)) {
                return MODE_COPY;
            }
            if (near(p, mRect.left, mRect.bottom)) {
                return MODE_FLIP;
            }
            if (near(p, mRect.right, mRect.bottom)) {
                return MODE_SCALE_ROTATE;
            }
        }
        return mRect.contains(p[0], p[1]) ? MODE_MOVE : MODE_NONE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = modeAt(x, y);
                // Returning false refuses the gesture, so the rest of it is not delivered to this
                // view.
                if (mMode == MODE_NONE) {
                    return false;
                }
                mDownX = x;
                mDownY = y;
                mDownRect = new RectF(mRect);
                mDownAngle = mAngle;
                // mRect still equals mDownRect here, so this distance and direction are measured
                // from the same centre that the scale gesture keeps.
                mDownDistance = (float) Math.hypot(x - mRect.centerX(), y - mRect.centerY());
                mDownFingerAngle = (float) Math.toDegrees(Math.atan2(y - mRect.centerY(), x - mRect.centerX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    // The box starts from the down snapshot plus the total finger offset, not from
                    // the last event, so it follows the finger exactly.
                    mRect.set(mDownRect);
                    mRect.offset(x - mDownX, y - mDownY);
                } else if (mMode == MODE_SCALE_ROTATE && mDownDistance > 0) {
                    // Scale is the finger's distance from the centre now over its distance at the
                    // touch: e.g. 100 px then and 150 px now gives 1.5, so a 200 x 100 box becomes
                    // 300 x 150 around the same centre.
                    float scale = (float) Math.hypot(x - mDownRect.centerX(), y - mDownRect.centerY()) / mDownDistance;
                    float halfWidth = mDownRect.width() * scale / 2;
                    float halfHeight = mDownRect.height() * scale / 2;
                    mRect.set(mDownRect.centerX() - halfWidth, mDownRect.centerY() - halfHeight,
                            mDownRect.centerX() + halfWidth, mDownRect.centerY() + halfHeight);
                    float fingerAngle = (float) Math.toDegrees(Math.atan2(y - mDownRect.centerY(), x - mDownRect.centerX()));
                    // The turn adds the change in the finger's direction around the centre: e.g. a
                    // start at 45 degrees and a finger now at 90 adds 45 to the angle at the
                    // touch.
                    mAngle = mDownAngle + fingerAngle - mDownFingerAngle;
                } else {
                    // Button modes ignore moves but keep the gesture, so the release can still be
                    // checked.
                    return true;
                }
                invalidate();
                if (mTouchListener != null) {
                    // Reported after every move or scale-and-turn step, not just at the end.
                    mTouchListener.onRectChange();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int mode = mMode;
                mMode = MODE_NONE;
                if (mode == MODE_DELETE || mode == MODE_COPY || mode == MODE_FLIP) {
                    // A button fires only when the finger lifts on the same button it went down
                    // on, tested against the box as it is now.
                    if (modeAt(x, y) == mode) {
                        onButton(mode);
                    }
                }
                // Every touch end reaches the touch listener, tapped button or not, and cancel
                // reports it too.
                if (mTouchListener != null) {
                    mTouchListener.onTouchUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                if (mTouchListener != null) {
                    mTouchListener.onTouchUp();
                }
                return true;
            default:
                return true;
        }
    }

    private void onButton(int mode) {
        // Flip goes to the mirror listener when one is set, with the flip type as it was before;
        // without one, it falls to the delete listener's onFlip.
        if (mode == MODE_FLIP && mMirrorListener != null) {
            mMirrorListener.onMirror(this, mFlipType);
            return;
        }
        // Without a delete listener, delete and copy do nothing, and neither does flip when there
        // is also no mirror listener.
        if (mDelListener == null) {
            return;
        }
        if (mode == MODE_DELETE) {
            mDelListener.onDelete(this);
        } else if (mode == MODE_COPY) {
            mDelListener.onCopy();
        } else {
            mDelListener.onFlip();
        }
    }

    /**
     * The corner buttons of the box.
     */
    public interface onDelListener {
        /**
         * Gets this view so the listener knows which box to remove.
         */
        void onDelete(DragMediaView delView);

        void onCopy();

        void onFlip();
    }

    public interface OnTouchListener {
        void onTouchUp();

        /**
         * The box was moved, turned or scaled.
         */
        void onRectChange();
    }

    /**
     * The flip button, with the box's flip before it.
     */
    public interface OnMirrorListener {
        void onMirror(DragMediaView view, FlipType flipType);
    }
}
