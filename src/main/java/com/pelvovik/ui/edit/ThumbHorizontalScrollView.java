package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Scrolling time line: a line of lineWidth px stands for duration ms, so the scroll position is
 * the play position. The listener hears each scroll: clampedX when the user's finger moved it,
 * onlyShow while the finger is still down (only the pictures at the position are needed then).
 */
public class ThumbHorizontalScrollView extends HorizontalScrollView {

    private int duration;
    private int lineWidth;
    private boolean touching;
    private boolean appScroll;
    private ScrollViewListener listener;

    public ThumbHorizontalScrollView(Context context) {
        super(context);
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    /** The scroll position (px) of a time (ms). */
    public int getScrollX(int time) {
        if (duration <= 0) {
            return 0;
        }
        return (int) ((long) time * lineWidth / duration);
    }

    /** The time (ms) at the current scroll position. */
    public int getProgress() {
        if (lineWidth <= 0) {
            return 0;
        }
        return (int) Math.min(duration, (long) getScrollX() * duration / lineWidth);
    }

    /** Scrolls from the app (e.g. while playing); the listener hears it as not from the user. */
    public void appScrollTo(int x, boolean smooth) {
        appScroll = true;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        appScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (listener != null) {
                listener.onScrollChanged(getScrollX(), true, false);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && !appScroll) {
            listener.onScrollChanged(l, touching, touching);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int x, boolean clampedX, boolean onlyShow);
    }
}
