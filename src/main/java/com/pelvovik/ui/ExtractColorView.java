/*
 * Keeps one colour as HSV in mHsv and paints a square whose shader multiplies a vertical
 * white-to-black gradient by a horizontal white-to-hue gradient, with a ring at the current
 * saturation and value. setColor and setHue rebuild the shader only once the view has a size.
 * onSizeChanged rebuilds it again, so calls made before layout still show. Touches set saturation
 * and value from the finger position, mark the view as moved and report the new colour; setColor
 * and setHue do not notify the listener.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The saturation (left to right) and brightness (bottom to top) square of one hue; a touch picks
 * the colour under the finger. "Move" marks that a colour was chosen (by touch or given).
 */
public class ExtractColorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue, saturation and value; starts as white with hue 0.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    /**
     * Set to true by every handled touch and otherwise changed only through setMove, so callers
     * reset it themselves.
     */
    private boolean mMove;
    private OnColorChangedListener mListener;

    public ExtractColorView(Context context) {
        this(context, null);
    }

    public ExtractColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setColor(Color.WHITE);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(mHsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        updateShader();
        invalidate();
    }

    /**
     * Keeps saturation and brightness and takes hue.
     */
    public void setHue(float hue) {
        mHsv[0] = hue;
        updateShader();
        invalidate();
    }

    public void setMove(boolean move) {
        mMove = move;
    }

    public boolean isMove() {
        return mMove;
    }

    private void updateShader() {
        int width = getWidth();
        int height = getHeight();
        // The gradients need the size, which is 0 before layout.
        if (width <= 0 || height <= 0) {
            return;
        }
        Shader saturation = new LinearGradient(0, 0, width, 0, Color.WHITE,
                Color.HSVToColor(new float[]{mHsv[0], 1f, 1f}), Shader.TileMode.CLAMP);
        Shader value = new LinearGradient(0, 0, 0, height, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Multiply makes the top row equal the horizontal gradient and turns the bottom row black.
        mPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        // Saturation 0.25 in a 400 px wide view puts the ring at x 100; value 1 puts it at the
        // top.
        float x = mHsv[1] * getWidth();
        float y = (1f - mHsv[2]) * getHeight();
        canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Keeps parents such as scrolling containers from taking the gesture until the finger
            // lifts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            if (getWidth() > 0 && getHeight() > 0) {
                mHsv[1] = Math.max(0, Math.min(1, event.getX() / getWidth()));
                // Clamped so a drag outside the square holds the edge value; y is flipped so the
                // top row is full brightness.
                mHsv[2] = 1f - Math.max(0, Math.min(1, event.getY() / getHeight()));
            }
            mMove = true;
            invalidate();
            if (mListener != null) {
                // Reported on the press, on each move and on release.
                mListener.onColorChange(getColor(), mMove);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnColorChangedListener {
        void onColorChange(int color, boolean isMove);
    }
}
