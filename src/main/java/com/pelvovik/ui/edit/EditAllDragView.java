package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvovik.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of all captions of a book page: each caption's box (0..1 fractions of the view), the
 * checked one (wordId) drawn stronger. It only draws; the touches go to the view below it, which
 * BookDragHandler listens to.
 */
public class EditAllDragView extends View {

    /**
     * Id of the checked caption, -1 for none.
     */
    public int wordId = -1;

    private final ArrayList<AreaInfo> mAreaList = new ArrayList<>();
    private final ArrayList<Integer> mIdList = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
    }

    /**
     * The captions of the page: ids.get(i) is the caption whose box is areas.get(i). The checked
     * caption stays checked while it is among them.
     */
    public void setAreaList(List<AreaInfo> areas, List<Integer> ids) {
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
            canvas.restore();
        }
    }
}
