package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * The guide lines over a preview while a layer is dragged: the line of the preview's horizontal
 * centre (drawn top to bottom at half the width) and of its vertical centre (drawn left to right at
 * half the height), each shown when the layer's centre is on it.
 */
public class DragBorderLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHorLine;
    private boolean mVerLine;

    public DragBorderLineView(Context context) {
        this(context, null);
    }

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(CoreUtils.dpToPixel(1));
    }

    public void drawHorLine(boolean show) {
        if (mHorLine != show) {
            mHorLine = show;
            invalidate();
        }
    }

    public void drawVerLine(boolean show) {
        if (mVerLine != show) {
            mVerLine = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHorLine) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        }
        if (mVerLine) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
    }
}
