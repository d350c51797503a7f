package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

/**
 * Seek bar that writes its value above the thumb: progress / proportion with one decimal when a
 * proportion is set, else the share of the maximum in percent when the value is fictitious,
 * else the progress itself.
 */
public class ExtSeekBar2 extends AppCompatSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProportion = 0;
    private boolean mFictitiousCv = false;
    private boolean mHidePrompt = false;

    public ExtSeekBar2(Context context) {
        this(context, null);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Progress steps per shown unit.
     */
    public void setProportion(float proportion) {
        mProportion = proportion;
        invalidate();
    }

    public void setFictitiousCv(boolean fictitiousCv) {
        mFictitiousCv = fictitiousCv;
        invalidate();
    }

    /** The value is no longer drawn over the thumb. */
    public void setHidePrompt() {
        mHidePrompt = true;
        invalidate();
    }

    String getValueText() {
        int progress = getProgress();
        if (mProportion > 0) {
            return String.format(Locale.ENGLISH, "%.1f", progress / mProportion);
        }
        if (mFictitiousCv && getMax() > 0) {
            return String.valueOf(Math.round(progress * 100f / getMax()));
        }
        return String.valueOf(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb() != null ? getThumb().getBounds() : null;
        if (thumb == null || mHidePrompt) {
            return;
        }
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        float y = Math.max(mTextPaint.getTextSize(), getPaddingTop() + thumb.top - mTextPaint.descent());
        canvas.drawText(getValueText(), x, y, mTextPaint);
    }
}
