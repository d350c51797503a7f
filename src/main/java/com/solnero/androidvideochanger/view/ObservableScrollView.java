/*
 * A NestedScrollView that reports each change of scroll position to at most one listener. The
 * superclass handles the scroll first, and then the listener gets this view with the new and old
 * offsets. Calling setScrollViewListener again replaces the listener, and passing null stops the
 * reports.
 */
package com.solnero.androidvideochanger.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    private ScrollListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (listener != null) {
                listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        listener = scrollViewListener;
    }

    public interface ScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
