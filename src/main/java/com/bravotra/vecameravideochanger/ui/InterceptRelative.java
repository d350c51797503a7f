/*
 * A rotatable relative layout that never intercepts touches, so its children see them first. It
 * claims a touch itself only when the touch lands in a band at the bottom of the screen, with the
 * band as tall as the visible part of its first child.
 */
package com.bravotra.vecameravideochanger.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;
import com.alvaza.base.lib.utils.CoreUtils;

public class InterceptRelative extends RotateRelativeLayout {

    private View childView;
    private Rect visibleRect = new Rect();
    private int screenHeight = CoreUtils.getMetrics().heightPixels;

    public InterceptRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return false;
    }

    // Consumes touches that fall inside the visible part of the first child, measured from the screen bottom
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        childView = getChildAt(0);
        if (childView != null) {
            childView.getLocalVisibleRect(visibleRect);
        }
        // For example, with a screen height of 1920 and 600 visible pixels, touches with y above
        // 1320 are consumed. If there is no child, the rect keeps its last value, which starts
        // empty (height 0).
        return event.getY() > screenHeight - visibleRect.height();
    }


}
