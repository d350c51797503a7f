/*
 * The hue in mHue is the only state. setColor and touches write it, and onDraw places a marker at
 * mHue/360 of the width. onSizeChanged rebuilds the gradient for the new width. Only touches call
 * the listener.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip of all hues (0 to 360); a touch picks the hue under the finger and reports it.
 */
public class ColorPickerHuePanelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mHue;
    private OnHueChangedListener mListener;

    public ColorPickerHuePanelView(Context context) {
        this(context, null);
    }

    public ColorPickerHuePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setColor(Color.WHITE);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnHueChangedListener(OnHueChangedListener listener) {
        mListener = listener;
    }

    /**
     * Moves the marker to the hue of color, without telling the listener.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // hsv[0] is the hue in degrees, 0 to 360; saturation and value are dropped.
        mHue = hsv[0];
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Seven stops at 0, 60, ... 360 degrees; the last is red again, so the strip is red at
        // both ends.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        mPaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        // Example: hue 180 on a 300 px wide strip puts the marker at x 150.
        float x = mHue / 360f * getWidth();
        canvas.drawRect(x - 3, 0, x + 3, getHeight(), mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Stops the parent from taking the drag while the finger is down, and lets it
            // intercept again on up.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            // Clamps the touch to the strip so the hue stays within 0 to 360.
            float x = Math.max(0, Math.min(getWidth(), event.getX()));
            // A zero width gives hue 0 rather than the NaN of 0 divided by 0.
            mHue = getWidth() > 0 ? x / getWidth() * 360f : 0;
            invalidate();
            if (mListener != null) {
                mListener.onHueChange(mHue);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnHueChangedListener {
        void onHueChange(float hue);
    }
}
