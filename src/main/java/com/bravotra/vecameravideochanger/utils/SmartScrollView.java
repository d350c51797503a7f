/*
 * A scroll view that tracks whether its content has been scrolled to the bottom, updated on every
 * scroll change.
 */
package com.bravotra.vecameravideochanger.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    private boolean atBottom = false;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        int height = getHeight();
        int scrollViewMeasuredHeight = computeVerticalScrollRange();
        // For example, with a height of 800 and a scroll range of 2000, the flag becomes true once
        // y reaches 1200. It stays false until the first scroll event.
        atBottom = ((y + height) >= scrollViewMeasuredHeight);
    }

}
