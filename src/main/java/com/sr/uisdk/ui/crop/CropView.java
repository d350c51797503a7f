/*
 * Lets the user pick a rectangle inside an image area. initCrop sets both rectangles. A touch-down
 * picks a mode from where it lands; moves then shift the whole frame or one corner, and any other
 * action ends the drag. getCrop and getCropF report the frame in view pixels or as fractions of
 * the image area.
 */
package com.sr.uisdk.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop frame over an image area: dragging inside moves it, dragging a corner resizes it; the
 * frame stays inside the image area. The outside is dimmed.
 */
public class CropView extends View {
    private final RectF crop = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half-width of the square grab area around each corner, 24 dp.
     */
    private final float touchSlop;
    /**
     * The smallest width and height a corner drag leaves, 48 dp.
     */
    private final float minSize;
    /** -1 move, 0..3 corners (left-top, right-top, right-bottom, left-bottom), -2 none */
    private int dragMode = -2;
    /**
     * The last touch point; move mode shifts the frame by the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /**
     * @param aspectMode 0 lets width and height change freely
     */
    public void initCrop(RectF initCrop, RectF image, int aspectMode) {
        imageRect.set(image);
        crop.set(initCrop);
        invalidate();
    }

    /** The frame in view pixels. */
    public RectF getCrop() {
        // Returns a copy, so callers can't alter the live frame.
        return new RectF(crop);
    }

    /** The frame as fractions (0..1) of the image area. */
    public RectF getCropF() {
        float w = imageRect.width();
        float h = imageRect.height();
        if (w <= 0 || h <= 0) {
            return new RectF();
        }
        // For example, with image left 100 and width 800, a frame left of 300 gives 200/800 =
        // 0.25.
        return new RectF((crop.left - imageRect.left) / w, (crop.top - imageRect.top) / h,
                (crop.right - imageRect.left) / w, (crop.bottom - imageRect.top) / h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four bands around the frame: full-width bands above and below, and left and right strips
        // only between top and bottom, so none overlap.
        canvas.drawRect(0, 0, getWidth(), crop.top, dimPaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, dimPaint);
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch near a corner resizes the frame even if it
                // is also inside it.
                dragMode = findCorner(x, y);
                if (dragMode == -2 && crop.contains(x, y)) {
                    dragMode = -1;
                }
                lastX = x;
                lastY = y;
                // Returning false on a miss leaves the rest of the gesture to other views.
                return dragMode != -2;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragMode == -1) {
                    // Limits the shift so the frame stops at the image edge: with crop.left 10,
                    // image left 0 and dx -30, dx becomes max(-10, -30) = -10.
                    dx = Math.max(imageRect.left - crop.left, Math.min(dx, imageRect.right - crop.right));
                    dy = Math.max(imageRect.top - crop.top, Math.min(dy, imageRect.bottom - crop.bottom));
                    crop.offset(dx, dy);
                } else if (dragMode >= 0) {
                    moveCorner(dragMode, x, y);
                }
                invalidate();
                return true;
            default:
                dragMode = -2;
                return true;
        }
    }

    private int findCorner(float x, float y) {
        // The order matches dragMode 0..3; the first corner within touchSlop on both axes wins.
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchSlop && Math.abs(y - corners[i][1]) <= touchSlop) {
                return i;
            }
        }
        return -2;
    }

    private void moveCorner(int corner, float x, float y) {
        // The point is first clamped into the image area.
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        if (corner == 0 || corner == 3) {
            // For example, with minSize 48 and right at 300, dragging the left corner to x 280
            // gives left = min(280, 252) = 252.
            crop.left = Math.min(x, crop.right - minSize);
        } else {
            crop.right = Math.max(x, crop.left + minSize);
        }
        if (corner == 0 || corner == 1) {
            crop.top = Math.min(y, crop.bottom - minSize);
        } else {
            crop.bottom = Math.max(y, crop.top + minSize);
        }
    }
}
