/*
 * A touch-drawing view that draws freehand strokes, eraser strokes and shapes (line, oval, circle,
 * rectangle, square) into an off-screen bitmap and paints that bitmap in onDraw. onTouchEvent
 * drives the flow: DOWN starts a path, MOVE either extends a smoothed freehand path straight onto
 * the bitmap or moves the end point of a shape preview drawn by onDraw, and UP draws the finished
 * shape and saves the path with a copy of the paint as a history entry. undo drops the newest
 * entry and rebuilds the bitmap with redraw. The setters change one shared Paint, so each saved
 * entry keeps its own Paint copy and later setter calls do not change it.
 */
package com.solnero.androidvideochanger.recorde.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ScreenPaintView extends View {

    /**
     * Path of the gesture in progress; created on the first DOWN, reused afterwards and reset at
     * the end of each UP.
     */
    private Path currentPath;

    /**
     * Saved entries, oldest first, capped at 20 by saveStroke; redraw replays them in this order.
     */
    private List<PaintAction> history;

    /**
     * Receives the entries taken off history by undo.
     */
    private List<PaintAction> redoStack;

    private OnHistoryChangedListener callback;

    /**
     * Previous touch point, used as the control point of the quadratic smoothing in ACTION_MOVE.
     */
    private float lastX;

    private float lastY;

    private Canvas bitmapCanvas;

    private Bitmap bitmap;

    private Mode mode;

    private Xfermode srcXfermode;

    private Xfermode clearXfermode;

    private int penAlpha = 255;

    private int penSize;

    private int eraserSize;

    /**
     * True once an entry has been saved and false after undo removes the only one left; the eraser
     * neither draws nor saves while it is false.
     */
    private boolean hasStrokes;

    private Paint paint;

    private PointF endPoint = new PointF();

    private PointF startPoint = new PointF();

    private float rectLeft, rectRight, rectTop, rectBottom;

    /**
     * Set on UP in shape modes so the next onDraw clears the view canvas before drawing the
     * bitmap; cleared again on DOWN.
     */
    private boolean clearPending = false;

    /**
     * Scratch path for the live shape preview, refilled and reset inside every onDraw.
     */
    private Path previewPath = new Path();

    public ScreenPaintView(Context context) {
        super(context);
        mode = Mode.DRAW;
        initPaint();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mode = Mode.DRAW;
        initPaint();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = Mode.DRAW;
        initPaint();
    }

    public enum Mode {
        DRAW, ERASER, LINE, OVAL, CIRCLE, RECTANGLE, SQUARE
    }

    /**
     * Rebuilds the bitmap from history alone by clearing it to transparent and replaying every
     * entry in order, so eraser entries with the CLEAR paint again cut through the strokes saved
     * before them.
     */
    private void redraw() {
        if (history == null || bitmap == null) {
            return;
        }
        bitmap.eraseColor(0);
        for (PaintAction writeAction : history) {
            writeAction.draw(bitmapCanvas);
        }
        invalidate();
    }

    private void initPaint() {
        setDrawingCacheEnabled(true);
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Pen and eraser both start at width 15.
        eraserSize = penSize = 15;
        paint.setStrokeWidth(penSize);
        paint.setColor(Color.parseColor("#FF6633"));
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(srcXfermode);

    }

    /**
     * Sized to the view's width and height at the moment of the first MOVE; it is only created
     * while bitmap is null, so later size changes keep the first size.
     */
    private void initBitmap() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        bitmapCanvas = new Canvas(bitmap);
    }

    public interface OnHistoryChangedListener {
        void onHistoryChanged();
    }

    /**
     * Once history holds 20 entries the oldest is dropped before the new one is added, so a later
     * redraw no longer shows that stroke. Copying both the path and the paint keeps the entry
     * unchanged when currentPath is reset or the setters change the shared paint.
     */
    private void saveStroke() {
        if (history == null) {
            history = new ArrayList<>(20);
        } else if (history.size() == 20) {
            history.remove(0);
        }

        Path path = new Path(currentPath);
        Paint paint = new Paint(this.paint);
        final PathAction writeAction = new PathAction();
        writeAction.path = path;
        writeAction.paint = paint;

        history.add(writeAction);
        hasStrokes = true;

        if (callback != null) {
            callback.onHistoryChanged();
        }
    }

    /**
     * Moves the newest entry onto redoStack and rebuilds the bitmap from what remains. When
     * historyCount is 1 the list becomes empty, so hasStrokes is turned off.
     */
    public void undo() {
        int historyCount = history == null ? 0 : history.size();

        if (historyCount > 0) {
            PaintAction removed = history.remove(historyCount - 1);

            if (redoStack == null) {
                redoStack = new ArrayList<>(20);
            }

            if (historyCount == 1) hasStrokes = false;

            redoStack.add(removed);

            redraw();

            if (callback != null) {
                callback.onHistoryChanged();
            }
        }
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public Mode getMode() {
        return mode;
    }

    public int getPenAlpha() {
        return penAlpha;
    }

    public int getPenColor() {
        return paint.getColor();
    }

    public int getPenSize() {
        return penSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //预览绘制窗口的路径
        if (mode != Mode.ERASER && mode != Mode.DRAW) {
            float preSideOne = Math.abs(startPoint.x - endPoint.x);
            float preSideTwo = Math.abs(startPoint.y - endPoint.y);
            if (preSideOne > 10 || preSideTwo > 10) {
                if (mode == Mode.LINE) {
                    previewPath.moveTo(startPoint.x, startPoint.y);
                    previewPath.lineTo(endPoint.x, endPoint.y);
                } else if (mode == Mode.OVAL) {
                    previewPath.addOval(startPoint.x, startPoint.y,
                            endPoint.x, endPoint.y, Path.Direction.CW);
                } else if (mode == Mode.CIRCLE) {
                    // The circle's box uses the horizontal span as both width and height and grows
                    // up or down with the drag; start (100,200) to end (160,150) gives bounds x
                    // 100 to 160 and y 200 to 140.
                    if ((startPoint.y - endPoint.y) > 0) {
                        previewPath.addOval(startPoint.x, startPoint.y,
                                endPoint.x, startPoint.y - preSideOne, Path.Direction.CW);
                    } else {
                        previewPath.addOval(startPoint.x, startPoint.y,
                                endPoint.x, startPoint.y + preSideOne, Path.Direction.CW);
                    }

                } else if (mode == Mode.RECTANGLE) {
                    // Orders the two corners so left is not greater than right and top is not
                    // greater than bottom, whichever way the user dragged.
                    this.rectLeft = startPoint.x;
                    rectRight = endPoint.x;
                    rectTop = startPoint.y;
                    rectBottom = endPoint.y;
                    if (rectLeft > rectRight) {
                        this.rectLeft = endPoint.x;
                        rectRight = startPoint.x;
                    }
                    if (rectTop > rectBottom) {
                        rectTop = endPoint.y;
                        rectBottom = startPoint.y;
                    }
                    previewPath.addRect(rectLeft, rectTop, rectRight,
                            rectBottom, Path.Direction.CW);
                } else if (mode == Mode.SQUARE) {
                    // The square's top-left is the smaller coordinate on each axis, and its side
                    // is only the horizontal span; start (50,80) to end (20,200) gives the
                    // rectangle 20,80 to 50,110.
                    this.rectLeft = startPoint.x;
                    rectTop = startPoint.y;
                    if (rectLeft > endPoint.x) {
                        rectLeft = endPoint.x;
                    }
                    if (rectTop > endPoint.y) {
                        rectTop = endPoint.y;
                    }
                    rectBottom = rectTop + preSideOne;
                    rectRight = rectLeft + preSideOne;
                    previewPath.addRect(rectLeft, rectTop, rectRight,
                            rectBottom, Path.Direction.CW);
                }
                canvas.drawPath(previewPath, paint);
                previewPath.reset();
            }
        }

        // Clear the view once a shape has been committed to the bitmap
        if (clearPending) {
            // The preview drawn above in this same pass is wiped here, so only the bitmap, which
            // now holds the committed shape, stays visible.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // ACTION_MASK removes the pointer index bits, so pointer events on a second finger reach
        // the switch as their own action values and fall through every case.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                if (currentPath == null) {
                    currentPath = new Path();
                }
                startPoint.set(x, y);
                currentPath.moveTo(x, y);
                clearPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAW || mode == Mode.ERASER) {
                    // Curves to the midpoint of the last and current points, using the last point
                    // as control; last (0,0) and touch (10,20) give a curve ending at (5,10). The
                    // whole path is drawn again on every move, and the SRC xfermode replaces
                    // pixels rather than stacking alpha where the path overlaps itself.
                    currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    if (bitmap == null) initBitmap();
                    if (mode != Mode.ERASER || hasStrokes) {
                        bitmapCanvas.drawPath(currentPath, paint);
                        invalidate();
                        lastX = x;
                        lastY = y;
                    }
                } else {
                    if (bitmap == null) {
                        initBitmap();
                    }
                    if (mode != Mode.ERASER || hasStrokes) {
                        // Shape modes only record the end point here; onDraw builds the preview
                        // from it.
                        endPoint.set(x, y);

                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commit the shape to the bitmap
                if (mode != Mode.ERASER && mode != Mode.DRAW) {
                    endPoint.set(x, y);
                    clearPending = true;
                    float sideOne = Math.abs(startPoint.x - endPoint.x);
                    float sideTwo = Math.abs(startPoint.y - endPoint.y);
                    float maxSide = Math.max(sideOne, sideTwo);
                    if (sideOne > 10 || sideTwo > 10) {
                        if (mode == Mode.LINE) {
                            currentPath.lineTo(endPoint.x, endPoint.y);
                        } else if (mode == Mode.OVAL) {
                            currentPath.addOval(startPoint.x, startPoint.y,
                                    endPoint.x, endPoint.y, Path.Direction.CW);
                        } else if (mode == Mode.CIRCLE) {
                            if ((startPoint.y - endPoint.y) > 0) {
                                currentPath.addOval(startPoint.x, startPoint.y,
                                        endPoint.x, startPoint.y - sideOne, Path.Direction.CW);
                            } else {
                                currentPath.addOval(startPoint.x, startPoint.y,
                                        endPoint.x, startPoint.y + sideOne, Path.Direction.CW);
                            }

                        } else if (mode == Mode.RECTANGLE) {
                            this.rectLeft = startPoint.x;
                            rectRight = endPoint.x;
                            rectTop = startPoint.y;
                            rectBottom = endPoint.y;
                            if (rectLeft > rectRight) {
                                this.rectLeft = endPoint.x;
                                rectRight = startPoint.x;
                            }
                            if (rectTop > rectBottom) {
                                rectTop = endPoint.y;
                                rectBottom = startPoint.y;
                            }
                            currentPath.addRect(rectLeft, rectTop, rectRight,
                                    rectBottom, Path.Direction.CW);
                        } else if (mode == Mode.SQUARE) {
                            this.rectLeft = startPoint.x;
                            rectTop = startPoint.y;
                            if (rectLeft > endPoint.x) {
                                rectLeft = endPoint.x;
                            }
                            if (rectTop > endPoint.y) {
                                rectTop = endPoint.y;
                            }
                            rectBottom = rectTop + sideOne;
                            rectRight = rectLeft + sideOne;
                            currentPath.addRect(rectLeft, rectTop, rectRight,
                                    rectBottom, Path.Direction.CW);
                        }
                        bitmapCanvas.drawPath(currentPath, paint);
                        invalidate();
                    }
                }
                // The entry is saved whether or not the shape passed the size threshold; the
                // eraser saves nothing while hasStrokes is false.
                if (mode != Mode.ERASER || hasStrokes) {
                    saveStroke();
                }
                // Reset the current path
                currentPath.reset();
                break;
        }

        return true;
    }



    /**
     * Base type for history entries; each holds its own Paint and draws itself onto the bitmap
     * canvas during redraw.
     */
    private static abstract class PaintAction {
        Paint paint;

        abstract void draw(Canvas canvas);
    }


    private static class PathAction extends PaintAction {
        Path path;

        @Override
        void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }


    public void setCallback(OnHistoryChangedListener callback) {
        this.callback = callback;
    }


    /**
     * Applied to the paint at once only in ERASER mode; otherwise it takes effect at the next
     * switch to ERASER.
     */
    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;

        if (mode == Mode.ERASER) {
            paint.setStrokeWidth(eraserSize);
        }
    }


    /**
     * ERASER uses the CLEAR xfermode, which makes the pixels under the stroke transparent, and the
     * eraser width. Every other mode uses SRC and the pen width. Nothing changes when the same
     * mode is set again.
     */
    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;

            if (mode != Mode.ERASER) {
                paint.setXfermode(srcXfermode);
                paint.setStrokeWidth(penSize);
            } else {
                paint.setXfermode(clearXfermode);
                paint.setStrokeWidth(eraserSize);
            }
        }
    }


    /**
     * Stored in every mode but pushed into the paint only in DRAW mode; setMode does not reapply
     * it.
     */
    public void setPenAlpha(int alpha) {
        penAlpha = alpha;

        if (mode == Mode.DRAW) {
            paint.setAlpha(alpha);
        }
    }


    /**
     * Paint.setColor also takes the paint's alpha from the colour, replacing any alpha set by
     * setPenAlpha.
     */
    public void setPenColor(int color) {
        paint.setColor(color);
    }


    /**
     * Also sets the eraser to twice the pen size, so a pen of 10 gives an eraser of 20. The width
     * goes into the paint now only in DRAW mode; other modes pick it up at the next setMode to a
     * different mode.
     */
    public void setPenRawSize(int penSize) {
        eraserSize = penSize * 2;
        this.penSize = penSize;

        if (mode == Mode.DRAW) {
            paint.setStrokeWidth(penSize);
        }
    }
}
