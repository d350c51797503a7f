/*
 * Draws one editable box with up to four corner handles and, optionally, outlines of other areas,
 * and turns touches into moves, scales, turns and taps. Other areas are stored as fractions and
 * multiplied by the container size from the listener, or by the view's own size without one.
 * ACTION_DOWN picks the touched part and records the starting state, ACTION_MOVE changes the box
 * past the touch slop unless mControl is set, and ACTION_UP passes a gesture that never moved to
 * onTap, which dispatches it to a handle, another area or a plain click.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelvovik.model.AreaInfo;

import java.util.ArrayList;

/**
 * Box over the preview for one caption or sticker: dragging inside moves it, the bottom-right
 * handle scales it (and turns it when angles are enabled), the other corners delete, edit and
 * align. The box is in pixels of the container (OnDragListener.getWidth/getHeight); the other
 * areas (the caption's lines) come as fractions of it.
 */
public class EditDragView extends View {

    public interface OnDragListener {

        float getWidth();

        float getHeight();

        void onEdit();

        /**
         * A tap: inside is true for a tap in the box, false for one outside it (px, py in pixels).
         */
        void onClick(boolean inside, float px, float py);

        void onTouchUp();

        void onTouchDown();

        /**
         * A tap on the other area at index.
         */
        void onClickOther(int index);

        void onAlign(int type);

        void onDelete();

        /**
         * The box was moved, scaled or turned; showRect in container pixels, rotation in degrees.
         */
        boolean onRectChange(RectF showRect, float rotation);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ROTATE = 2;
    private static final int TOUCH_DELETE = 3;
    private static final int TOUCH_EDIT = 4;
    private static final int TOUCH_ALIGN = 5;
    /**
     * Number of align values onTap cycles through.
     */
    private static final int ALIGN_TYPES = 3;

    private OnDragListener mListener;
    private final RectF mRect = new RectF();
    private float mAngle;
    /**
     * Each mCtr flag both draws one handle and enables its hit test. Rotation and delete start on;
     * align and edit start off.
     */
    private boolean mCtrRotation = true;
    private boolean mCtrDelete = true;
    private boolean mCtrAlign;
    private boolean mCtrEdit;
    /**
     * While set, the rotate handle cannot be hit and moves change nothing, but taps on the delete,
     * edit and align handles still go through.
     */
    private boolean mControl;
    private boolean mEnabledAngle = true;
    private boolean mEnabledProportion;
    private boolean mShowArea;
    private boolean mOtherShow;
    private int mOtherIndex = -1;
    /**
     * Starts at 0, so the first align tap reports 1.
     */
    private int mAlignType;
    private final ArrayList<AreaInfo> mOtherAreaList = new ArrayList<>();

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOtherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHandleRadius;
    /**
     * Smallest side, 20 dp, that rotateAndScale lets the box reach.
     */
    private final float mMinSize;
    private final int mTouchSlop;

    private int mTouch = TOUCH_NONE;
    private boolean mMoved;
    private float mDownX, mDownY, mLastX, mLastY;
    private float mStartDistance, mStartTouchAngle, mStartAngle;
    private final RectF mStartRect = new RectF();

    public EditDragView(Context context) {
        this(context, null);
    }

    public EditDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHandleRadius = 11 * density;
        mMinSize = 20 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.5f * density);
        mBorderPaint.setColor(Color.WHITE);
        mAreaPaint.setColor(Color.argb(50, 255, 255, 255));
        mOtherPaint.setStyle(Paint.Style.STROKE);
        mOtherPaint.setStrokeWidth(density);
        mHandlePaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /**
     * Places the box: rect in container pixels, angle in degrees.
     */
    public void setData(RectF rect, float angle) {
        if (rect != null) {
            mRect.set(rect);
        }
        // A null rect keeps the previous box but still applies the angle.
        mAngle = angle;
        invalidate();
    }

    public void setCtrRotation(boolean ctrRotation) {
        mCtrRotation = ctrRotation;
        invalidate();
    }

    public void setCtrDelete(boolean ctrDelete) {
        mCtrDelete = ctrDelete;
        invalidate();
    }

    public void setCtrAlign(boolean ctrAlign) {
        mCtrAlign = ctrAlign;
        invalidate();
    }

    public void setCtrEdit(boolean ctrEdit) {
        mCtrEdit = ctrEdit;
        invalidate();
    }

    /**
     * While controlled from outside, the box only reports taps and cannot be moved or scaled.
     */
    public void setControl(boolean control) {
        mControl = control;
    }

    public void setEnabledAngle(boolean enabledAngle) {
        mEnabledAngle = enabledAngle;
    }

    /**
     * True lets the scale handle change width and height apart; false keeps the proportion.
     */
    public void setEnabledProportion(boolean enabledProportion) {
        mEnabledProportion = enabledProportion;
    }

    /**
     * Fills the box lightly so its area shows over the preview.
     */
    public void setShowArea(boolean showArea) {
        mShowArea = showArea;
        invalidate();
    }

    public void setOtherAreaList(ArrayList<AreaInfo> list) {
        mOtherAreaList.clear();
        if (list != null) {
            mOtherAreaList.addAll(list);
        }
        invalidate();
    }

    public void setOtherShow(boolean otherShow) {
        mOtherShow = otherShow;
        invalidate();
    }

    /**
     * Highlights the other area at index; -1 for none.
     */
    public void setOtherIndex(int index) {
        mOtherIndex = index;
        invalidate();
    }

    private float boardWidth() {
        // Without a listener, the view's own size stands in for the container size.
        return mListener != null ? mListener.getWidth() : getWidth();
    }

    private float boardHeight() {
        return mListener != null ? mListener.getHeight() : getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOtherShow) {
            float width = boardWidth();
            float height = boardHeight();
            for (int i = 0; i < mOtherAreaList.size(); i++) {
                AreaInfo info = mOtherAreaList.get(i);
                RectF r = info.getRectF();
                if (r == null) {
                    continue;
                }
                // The area chosen by setOtherIndex is drawn yellow; the rest are half-transparent
                // white.
                mOtherPaint.setColor(i == mOtherIndex ? Color.YELLOW : Color.argb(160, 255, 255, 255));
                canvas.save();
                // Fractions are scaled to pixels before rotating, so each area turns about its own
                // centre.
                canvas.rotate(info.getAngle(), r.centerX() * width, r.centerY() * height);
                canvas.drawRect(r.left * width, r.top * height, r.right * width, r.bottom * height, mOtherPaint);
                canvas.restore();
            }
        }
        // The other areas are drawn even when the main box is empty; an empty box skips only the
        // box and its handles.
        if (mRect.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        if (mShowArea) {
            canvas.drawRect(mRect, mAreaPaint);
        }
        canvas.drawRect(mRect, mBorderPaint);
        if (mCtrDelete) {
            drawHandle(canvas, mRect.left, mRect.top, "×");
        }
        if (mCtrEdit) {
            drawHandle(canvas, mRect.right, mRect.top, "T");
        }
        if (mCtrAlign) {
            drawHandle(canvas, mRect.left, mRect.bottom, "≡");
        }
        if (mCtrRotation) {
            // The same corner shows a different symbol depending on whether dragging it also turns
            // the box.
            drawHandle(canvas, mRect.right, mRect.bottom, mEnabledAngle ? "↻" : "⤡");
        }
        canvas.restore();
    }

    private void drawHandle(Canvas canvas, float x, float y, String symbol) {
        canvas.drawCircle(x, y, mHandleRadius, mHandlePaint);
        // Shifting the baseline by half of ascent plus descent centres the glyph vertically on the
        // handle.
        canvas.drawText(symbol, x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    /**
     * The touch point turned back by the box's angle, so it can be tested against the unturned box.
     */
    private float[] toBox(float x, float y) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-mAngle, mRect.centerX(), mRect.centerY());
        float[] point = new float[]{x, y};
        matrix.mapPoints(point);
        return point;
    }

    private boolean near(float[] p, float x, float y) {
        // The hit radius is 1.5 times the drawn radius, so at density 2 a handle drawn 22 px wide
        // in radius answers within 33 px.
        return Math.hypot(p[0] - x, p[1] - y) <= mHandleRadius * 1.5f;
    }

    private int findTouch(float x, float y) {
        if (mRect.isEmpty()) {
            return TOUCH_NONE;
        }
        float[] p = toBox(x, y);
        // The order sets the priority where handles overlap on a small box: delete, edit, align,
        // rotate, then the inside.
        if (mCtrDelete && near(p, mRect.left, mRect.top)) {
            return TOUCH_DELETE;
        }
        if (mCtrEdit && near(p, mRect.right, mRect.top)) {
            return TOUCH_EDIT;
        }
        if (mCtrAlign && near(p, mRect.left, mRect.bottom)) {
            return TOUCH_ALIGN;
        }
        if (mCtrRotation && !mControl && near(p, mRect.right, mRect.bottom)) {
            return TOUCH_ROTATE;
        }
        return mRect.contains(p[0], p[1]) ? TOUCH_DRAG : TOUCH_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouch = findTouch(x, y);
                mMoved = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mStartRect.set(mRect);
                mStartAngle = mAngle;
                // Same centre as mStartRect, which rotateAndScale measures against.
                mStartDistance = (float) Math.hypot(x - mRect.centerX(), y - mRect.centerY());
                mStartTouchAngle = (float) Math.toDegrees(Math.atan2(y - mRect.centerY(), x - mRect.centerX()));
                if (mListener != null) {
                    mListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop from the down point, mMoved stays true for the
                // rest of the gesture.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && !mControl) {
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
                    // onTap runs only when a listener is set, which is why onTap calls the
                    // listener without null checks.
                    if (!mMoved) {
                        onTap(x, y);
                    }
                }
                mTouch = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, a cancel never reports a tap.
                if (mListener != null) {
                    mListener.onTouchUp();
                }
                mTouch = TOUCH_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void rotateAndScale(float x, float y) {
        float cx = mStartRect.centerX();
        float cy = mStartRect.centerY();
        float halfWidth;
        float halfHeight;
        if (mEnabledProportion) {
            // Width and height follow the handle apart, measured along the box's own axes.
            Matrix matrix = new Matrix();
            matrix.setRotate(-mStartAngle, cx, cy);
            float[] p = new float[]{x, y};
            matrix.mapPoints(p);
            // The touch is turned back by the starting angle, so each half-size is the touch's
            // distance from the centre along the box's own axes. A touch 120 px right of and 30 px
            // below the centre gives 240 x 60, with each side at least mMinSize.
            halfWidth = Math.max(mMinSize / 2, Math.abs(p[0] - cx));
            halfHeight = Math.max(mMinSize / 2, Math.abs(p[1] - cy));
        } else {
            // A down exactly on the centre gives a distance of 0, and the scale then falls back to
            // 1.
            float scale = mStartDistance > 0 ? (float) Math.hypot(x - cx, y - cy) / mStartDistance : 1f;
            // Floors the scale so the shorter side stays at least mMinSize. With mMinSize 40, a
            // 200 x 80 box can shrink to 100 x 40 and no further; max(1f, ...) avoids dividing by
            // a zero side.
            scale = Math.max(scale, mMinSize / Math.max(1f, Math.min(mStartRect.width(), mStartRect.height())));
            halfWidth = mStartRect.width() * scale / 2;
            halfHeight = mStartRect.height() * scale / 2;
        }
        // The box stays centred on its starting centre; only its size changes here.
        mRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        if (mEnabledAngle) {
            float touchAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
            // The angle grows by how far the touch has turned around the centre since ACTION_DOWN;
            // the remainder keeps it between -360 and 360.
            mAngle = (mStartAngle + touchAngle - mStartTouchAngle) % 360;
        }
    }

    private void onChanged() {
        invalidate();
        if (mListener != null) {
            // Reports a copy, so the listener cannot change mRect through it; the returned boolean
            // is not used.
            mListener.onRectChange(new RectF(mRect), mAngle);
        }
    }

    private void onTap(float x, float y) {
        switch (mTouch) {
            case TOUCH_DELETE:
                mListener.onDelete();
                return;
            case TOUCH_EDIT:
                mListener.onEdit();
                return;
            case TOUCH_ALIGN:
                // Cycles 0, 1, 2, so after 2 the next tap reports 0.
                mAlignType = (mAlignType + 1) % ALIGN_TYPES;
                mListener.onAlign(mAlignType);
                return;
            default:
                break;
        }
        // Other areas are tested only while shown, in list order. The first one containing the
        // turned-back point takes the tap, even if the point also lies inside the main box.
        if (mOtherShow) {
            float width = boardWidth();
            float height = boardHeight();
            for (int i = 0; i < mOtherAreaList.size(); i++) {
                AreaInfo info = mOtherAreaList.get(i);
                RectF r = info.getRectF();
                if (r == null) {
                    continue;
                }
                Matrix matrix = new Matrix();
                matrix.setRotate(-info.getAngle(), r.centerX() * width, r.centerY() * height);
                float[] p = new float[]{x, y};
                matrix.mapPoints(p);
                // The bounds test is inclusive on all four edges, unlike the RectF.contains used
                // for the main box.
                if (p[0] >= r.left * width && p[0] <= r.right * width && p[1] >= r.top * height && p[1] <= r.bottom * height) {
                    mListener.onClickOther(i);
                    return;
                }
            }
        }
        // inside is true for any touched part, including the rotate handle when it was hit without
        // moving. It is false only for a tap outside the box and all its handles.
        mListener.onClick(mTouch != TOUCH_NONE, x, y);
    }
}
