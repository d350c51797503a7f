/*
 * Turns touches on a plain view into two callbacks. Each event goes first to a scale detector,
 * whose pinch factors go to the zoom handler, then to a gesture detector, whose single taps go to
 * the view handler as whole-pixel coordinates. Either handler may be unset, and its gesture is
 * then dropped.
 */
package com.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalrivio.camera.handler.CameraZoomHandler;

/**
 * The touch layer over the camera preview: a tap goes to the view handler (focus there), a pinch
 * zooms through the zoom handler.
 */
public class GlTouchView extends View {
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ViewHandler viewHandler;
    private CameraZoomHandler zoomHandler;

    public interface ViewHandler {
        void onSingleTap(int x, int y);
    }

    public GlTouchView(Context context) {
        this(context, null);
    }

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (viewHandler != null) {
                    viewHandler.onSingleTap((int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (zoomHandler != null) {
                    // The factor is relative to the previous scale event, e.g. 1.05 for a slight
                    // spread, so the handler receives steps rather than a running total.
                    zoomHandler.onScale(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    /** Pinches zoom through handler; every zoom change, from here or the handler's own callers, goes to listener. */
    public void setZoomHandler(CameraZoomHandler handler, CameraZoomHandler.OnZoomListener listener) {
        this.zoomHandler = handler;
        // With a null handler no listener is set anywhere and pinches are ignored.
        if (handler != null) {
            handler.setZoomListener(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the rest of a gesture coming to this view, whatever the
        // detectors answer.
        return true;
    }
}
