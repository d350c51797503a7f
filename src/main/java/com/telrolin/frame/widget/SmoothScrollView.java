/*
 * A NestedScrollView that can defer a smooth scroll to a later pass of the UI thread and passes
 * every change of scroll position to one optional listener. Setting a new listener replaces the
 * old one.
 */
package com.telrolin.frame.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class SmoothScrollView extends NestedScrollView {
    private OnScrollViewListener scrollListener;

    public SmoothScrollView(Context context) {
        super(context);
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posting queues the scroll behind work already waiting on the view's message queue, such as a
     * pending layout. A call made right after content changes therefore scrolls against the
     * updated sizes.
     */
    public void scrollSmoothlyTo(final int x, final int y) {
        post(new Runnable() {
            @Override
            public void run() {
                SmoothScrollView.this.smoothScrollTo(x, y);
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first, so the view's own scroll handling finishes before the
        // listener sees the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollViewListener {
        /**
         * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
         */
        void onScrollChanged(SmoothScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
