/*
 * Records finger strokes as paths and redraws all of them on every frame. paths and paints are
 * parallel lists: entry i of one belongs to entry i of the other, so undo and clear change both
 * together. The color and width set through the setters are copied into a new Paint when a stroke
 * starts, so changing them affects only later strokes.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing over the screen: each stroke keeps the color and width it was drawn with, and
 * can be undone one by one.
 */
public class PaintView extends View {
    /**
     * Index-matched with paints; onDraw pairs the two lists by position.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private int paintColor = 0xFFFF0000;
    private float strokeWidth = 13;
    /**
     * When false, onTouchEvent returns false for every event, so the touch is not consumed here.
     */
    private boolean canDraw = true;

    public PaintView(Context context) {
        super(context);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        currentPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDraw) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The stroke is added on down, so it shows while the finger is still moving.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(paintColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(strokeWidth);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                paths.add(currentPath);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive with no stroke begun, such as after an up or cancel, are
                // ignored.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            // Up, cancel and any other action end the stroke; the next down starts a new one.
            default:
                currentPath = null;
                break;
        }
        invalidate();
        return true;
    }
}
