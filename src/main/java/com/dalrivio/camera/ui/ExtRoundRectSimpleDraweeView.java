package com.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalrivio.camera.R;

/**
 * Rounded thumbnail of the camera's template lists that can be checked (a border in the theme
 * colour) and shows a download progress: while 0 < progress < 100 the part not yet loaded is
 * dimmed from the top.
 */
public class ExtRoundRectSimpleDraweeView extends com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private boolean mChecked;
    private int mProgress;

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        mProgressPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    /**
     * Download progress in percent; 0 and 100 (or more) show none.
     */
    public void setProgress(int progress) {
        if (mProgress != progress) {
            mProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress > 0 && mProgress < 100) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - mProgress) / 100f, mProgressPaint);
        }
        if (mChecked) {
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, mRadius, mRadius, mBorderPaint);
        }
    }
}
