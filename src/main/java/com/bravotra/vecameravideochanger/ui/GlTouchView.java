/*
 * Feeds every touch event to a pinch detector and a gesture detector, then handles the end of a
 * horizontal drag itself. The drag state lives in three fields: dragging starts on the first
 * scroll that is more horizontal than vertical. While dragging is set, each scroll reports
 * direction and progress, and flings are ignored. On release, a drag past half the width is
 * committed; a shorter drag or a cancel is reset. Either handler may be null, and its gestures are
 * then dropped.
 */
package com.bravotra.vecameravideochanger.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bravotra.vecameravideochanger.utils.ZoomHandler;

/**
 * The touch layer over the camera preview. A horizontal drag blends towards the next filter
 * (progress 0..1 of the view width) and selects it when released past half way; a fling switches
 * the mode; a pinch zooms; taps go to the handler.
 */
public class GlTouchView extends View {
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ViewHandler viewHandler;
    private ZoomHandler zoomHandler;
    private boolean dragging;
    private boolean swipeLeft;
    private double progress;

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls, flings and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (viewHandler != null) {
                    viewHandler.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (viewHandler != null) {
                    viewHandler.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignored when the start event is missing, when several fingers are down as in a
                // pinch, or before layout, when there is no width to measure progress against.
                if (e1 == null || viewHandler == null || e2.getPointerCount() > 1 || getWidth() == 0) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The test uses the total displacement from the first down and runs on every
                // scroll until a drag starts. A gesture that begins vertical can still become a
                // drag once its horizontal move exceeds its vertical one, for example dx -120 and
                // dy 40 starts a left drag.
                if (!dragging && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    dragging = true;
                    swipeLeft = dx < 0;
                    // Horizontal distance over the view width, capped at 1; 540 px on a 1080 px
                    // view gives 0.5.
                    progress = Math.min(1.0, Math.abs(dx) / getWidth());
                    viewHandler.onGestureStart(swipeLeft, progress);
                } else if (dragging) {
                    // The direction follows the current offset, so dragging back past the starting
                    // point flips it.
                    swipeLeft = dx < 0;
                    progress = Math.min(1.0, Math.abs(dx) / getWidth());
                    viewHandler.onGestureUpdate(swipeLeft, progress);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling during a drag is left to the release handling in onTouchEvent, and
                // mostly vertical flings are ignored.
                if (viewHandler == null || dragging || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    viewHandler.onSwipeLeft();
                } else {
                    viewHandler.onSwipeRight();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (zoomHandler != null) {
                    zoomHandler.onScale(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    public void setZoomHandler(ZoomHandler zoomHandler) {
        this.zoomHandler = zoomHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Runs after both detectors, so the last scroll's progress is already stored.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (viewHandler != null) {
                // Only progress strictly above 0.5 commits; exactly 0.5 resets, and a cancel
                // always resets.
                if (action == MotionEvent.ACTION_UP && progress > 0.5) {
                    viewHandler.onGestureEnd();
                } else {
                    viewHandler.onGestureReset();
                }
            }
        }
        // Always consumes the event so the rest of the gesture keeps coming to this view.
        return true;
    }

    public interface ViewHandler {
        void onSwipeLeft();

        void onSwipeRight();

        void onGestureStart(boolean isSwipeLeft, double progress);

        void onGestureUpdate(boolean isSwipeLeft, double progress);

        void onGestureProgress(boolean isSwipeLeft, double progress);

        void onGestureEnd();

        void onGestureReset();

        void onSingleTapUp(MotionEvent event);

        void onDoubleTap(MotionEvent event);
    }
}
