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

import com.pelvovik.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of all captions of a book page: each caption's box (0..1 fractions of the view), the
 * checked one (wordId) drawn stronger with a delete corner. A tap on the checked box edits it, on
 * its corner deletes it, on another box checks that one; any other tap goes on as a position.
 */
public class EditAllDragView extends View {

    /**
     * Id of the checked caption, -1 for none.
     */
    public int wordId = -1;

    public interface OnDragListener {
        /** A tap on no caption box, in pixels of the view. */
        void onClickPosition(float x, float y);

        void onDelete(int id);

        void onEdit(int id);
    }

    private OnDragListener mListener;
    private final ArrayList<AreaInfo> mAreaList = new ArrayList<>();
    private final ArrayList<Integer> mIdList = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCorner;

    public EditAllDragView(Context context) {
        this(context, null);
    }

    public EditAllDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.argb(160, 255, 255, 255));
        mCheckedPaint.setStyle(Paint.Style.STROKE);
        mCheckedPaint.setStrokeWidth(2 * density);
        mCheckedPaint.setColor(Color.WHITE);
        mCorner = 12 * density;
    }

    /**
     * The captions of the page: ids.get(i) is the caption whose box is areas.get(i). The checked
     * caption stays checked while it is among them.
     */
    public void setData(List<Integer> ids, List<AreaInfo> areas) {
        mAreaList.clear();
        mIdList.clear();
        for (int i = 0; i < Math.min(areas.size(), ids.size()); i++) {
            mAreaList.add(areas.get(i));
            mIdList.add(ids.get(i));
        }
        if (!mIdList.contains(wordId)) {
            wordId = -1;
        }
        invalidate();
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    public void setChecked(int id) {
        wordId = id;
        invalidate();
    }

    /**
     * Clears the check, e.g. after the page changed.
     */
    public void setCheckedPosition() {
        wordId = -1;
        invalidate();
    }

    /**
     * Checks the page's first caption, or none when there is none.
     */
    public void setCheckedStart() {
        wordId = mIdList.isEmpty() ? -1 : mIdList.get(0);
        invalidate();
    }

    private RectF getRect(int i) {
        RectF r = mAreaList.get(i).getRectF();
        return r == null ? null : new RectF(r.left * getWidth(), r.top * getHeight(), r.right * getWidth(), r.bottom * getHeight());
    }

    /**
     * The point (x, y) in the unrotated frame of box r of caption i.
     */
    private float[] toBox(int i, RectF r, float x, float y) {
        float[] p = {x, y};
        Matrix m = new Matrix();
        m.setRotate(-mAreaList.get(i).getAngle(), r.centerX(), r.centerY());
        m.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX(), y = event.getY();
        int checked = mIdList.indexOf(wordId);
        RectF rect = checked >= 0 ? getRect(checked) : null;
        float[] p = rect != null ? toBox(checked, rect, x, y) : null;
        if (rect != null && Math.abs(p[0] - rect.right) < mCorner && Math.abs(p[1] - rect.top) < mCorner) {
            if (mListener != null) {
                mListener.onDelete(wordId);
            }
            return true;
        }
        for (int i = mAreaList.size() - 1; i >= 0; i--) {
            RectF box = getRect(i);
            float[] q = box != null ? toBox(i, box, x, y) : null;
            if (box != null && box.contains(q[0], q[1])) {
                if (i == checked) {
                    if (mListener != null) {
                        mListener.onEdit(wordId);
                    }
                } else {
                    setChecked(mIdList.get(i));
                }
                return true;
            }
        }
        if (mListener != null) {
            mListener.onClickPosition(x, y);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < mAreaList.size(); i++) {
            AreaInfo info = mAreaList.get(i);
            RectF r = info.getRectF();
            if (r == null) {
                continue;
            }
            RectF rect = new RectF(r.left * width, r.top * height, r.right * width, r.bottom * height);
            canvas.save();
            canvas.rotate(info.getAngle(), rect.centerX(), rect.centerY());
            canvas.drawRect(rect, mIdList.get(i) == wordId ? mCheckedPaint : mBorderPaint);
            if (mIdList.get(i) == wordId) {
                canvas.drawRect(rect.right - mCorner, rect.top - mCorner, rect.right + mCorner, rect.top + mCorner, mCheckedPaint);
            }
            canvas.restore();
        }
    }
}
