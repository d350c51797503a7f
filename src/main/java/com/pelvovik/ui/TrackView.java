/*
 * Draws a white outline of a given rectangle and a yellow square with a centre dot, and lets a
 * drag move the square. The square's position is held in coreRect: setCorePoint or updateCorePoint
 * sets it, and drags change it. onTouchEvent tells a drag from a tap with a 5 px threshold and
 * reports only taps to the listener, along with a copy of the square.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Tracking overlay on the preview: the box of the tracked item (base rect) and the core box the
 * user drags onto the object to follow. A tap reports the core box and the point tapped.
 */
public class TrackView extends View {

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF baseRect = new RectF();
    private final RectF coreRect = new RectF();
    /**
     * Side of the core square in pixels, from CoreUtils.dip2px(context, 60). The square spans half
     * of it on each side of its centre.
     */
    private final int coreSize;
    private final PointF lastTouch = new PointF();
    /**
     * Set once a gesture passes the threshold. It stays set until the next ACTION_DOWN and stops
     * ACTION_UP from reporting a tap.
     */
    private boolean moved;
    private OnTouClickListener listener;

    public TrackView(Context context) {
        super(context);
        coreSize = CoreUtils.dip2px(context, 60);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setColor(Color.WHITE);
        basePaint.setStrokeWidth(CoreUtils.dip2px(context, 1));
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setColor(Color.YELLOW);
        corePaint.setStrokeWidth(CoreUtils.dip2px(context, 2));
    }

    /** Puts the core box in the middle of a container of this size. */
    public void setCorePoint(int width, int height) {
        // Integer halves: a 1081 x 721 container puts the centre at (540, 360).
        updateCorePoint(width / 2, height / 2);
    }

    /** Centres the core box on this point. */
    public void updateCorePoint(int x, int y) {
        coreRect.set(x - coreSize / 2f, y - coreSize / 2f, x + coreSize / 2f, y + coreSize / 2f);
        invalidate();
    }

    public RectF getCoreRect() {
        // Returns a copy, so callers cannot move the drawn square by editing the result.
        return new RectF(coreRect);
    }

    public void setBaseRect(RectF rectF) {
        if (rectF != null) {
            baseRect.set(rectF);
        } else {
            // onDraw skips an empty rect, so passing null hides the base outline.
            baseRect.setEmpty();
        }
        invalidate();
    }

    public void setOnTouClickLintener(OnTouClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!baseRect.isEmpty()) {
            canvas.drawRect(baseRect, basePaint);
        }
        canvas.drawRect(coreRect, corePaint);
        canvas.drawCircle(coreRect.centerX(), coreRect.centerY(), corePaint.getStrokeWidth() * 2, corePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastTouch only advances once a move passes the threshold (more than 5 px on
                // either axis). The first accepted move therefore applies the whole offset since
                // ACTION_DOWN, e.g. 6 px rather than just the last step.
                float dx = event.getX() - lastTouch.x;
                float dy = event.getY() - lastTouch.y;
                if (moved || Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    moved = true;
                    // The new centre is clamped to the view's bounds, so the square can hang over
                    // an edge by up to half its size while its centre stays inside.
                    // updateCorePoint then truncates it to int.
                    float x = Math.max(0, Math.min(getWidth(), coreRect.centerX() + dx));
                    float y = Math.max(0, Math.min(getHeight(), coreRect.centerY() + dy));
                    updateCorePoint((int) x, (int) y);
                    lastTouch.set(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The reported point is where the finger lifted, which need not lie inside the
                // core square.
                if (!moved && listener != null) {
                    listener.onClick(getCoreRect(), new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouClickListener {
        void onClick(RectF coreRect, PointF point);
    }
}
