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
 * Overview of all captions of a book page: each caption's box (0..1 fractions of the view) with
 * its id. A tap on a box checks that caption (wordId); the checked box has a delete and an edit
 * handle. A tap beside every box goes to OnDragListener.onClickPosition.
 */
public class EditAllDragView extends View {

    public interface OnDragListener {

        void onClickPosition(float x, float y);

        void onDelete(int id);

        void onEdit(int id);
    }

    /**
     * Id of the checked caption, -1 for none.
     */
    public int wordId = -1;

    private OnDragListener mListener;
    private final ArrayList<Integer> mIdList = new ArrayList<>();
    private final ArrayList<AreaInfo> mAreaList = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mHandleRadius;

    public EditAllDragView(Context context) {
        this(context, null);
    }

    public EditAllDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHandleRadius = 11 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.argb(160, 255, 255, 255));
        mCheckedPaint.setStyle(Paint.Style.STROKE);
        mCheckedPaint.setStrokeWidth(2 * density);
        mCheckedPaint.setColor(Color.WHITE);
        mHandlePaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /**
     * The captions of the page: ids.get(i) is the caption whose box is areas.get(i). The checked
     * caption stays checked when it is still among them.
     */
    public void setData(List<Integer> ids, List<AreaInfo> areas) {
        mIdList.clear();
        mAreaList.clear();
        for (int i = 0; i < Math.min(ids.size(), areas.size()); i++) {
            mIdList.add(ids.get(i));
            mAreaList.add(areas.get(i));
        }
        if (!mIdList.contains(wordId)) {
            wordId = -1;
        }
        invalidate();
    }

    /**
     * Checks the caption with this id.
     */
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

    private RectF toPixels(RectF r) {
        return new RectF(r.left * getWidth(), r.top * getHeight(), r.right * getWidth(), r.bottom * getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mAreaList.size(); i++) {
            AreaInfo info = mAreaList.get(i);
            if (info.getRectF() == null) {
                continue;
            }
            RectF rect = toPixels(info.getRectF());
            boolean checked = mIdList.get(i) == wordId;
            canvas.save();
            canvas.rotate(info.getAngle(), rect.centerX(), rect.centerY());
            canvas.drawRect(rect, checked ? mCheckedPaint : mBorderPaint);
            if (checked) {
                drawHandle(canvas, rect.left, rect.top, "×");
                drawHandle(canvas, rect.right, rect.top, "T");
            }
            canvas.restore();
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, String symbol) {
        canvas.drawCircle(x, y, mHandleRadius, mHandlePaint);
        canvas.drawText(symbol, x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTap(event.getX(), event.getY());
        }
        return true;
    }

    private void onTap(float x, float y) {
        // Later boxes lie on top, so they are tested first.
        for (int i = mAreaList.size() - 1; i >= 0; i--) {
            AreaInfo info = mAreaList.get(i);
            if (info.getRectF() == null) {
                continue;
            }
            RectF rect = toPixels(info.getRectF());
            Matrix matrix = new Matrix();
            matrix.setRotate(-info.getAngle(), rect.centerX(), rect.centerY());
            float[] p = new float[]{x, y};
            matrix.mapPoints(p);
            int id = mIdList.get(i);
            if (id == wordId) {
                if (Math.hypot(p[0] - rect.left, p[1] - rect.top) <= mHandleRadius * 1.5f) {
                    if (mListener != null) {
                        mListener.onDelete(id);
                    }
                    return;
                }
                if (Math.hypot(p[0] - rect.right, p[1] - rect.top) <= mHandleRadius * 1.5f) {
                    if (mListener != null) {
                        mListener.onEdit(id);
                    }
                    return;
                }
            }
            if (rect.contains(p[0], p[1])) {
                setChecked(id);
                return;
            }
        }
        if (mListener != null) {
            mListener.onClickPosition(x, y);
        }
    }
}
