/*
 * ViewPager whose one-argument setCurrentItem switches pages instantly, while the two-argument
 * form still honours the caller's smoothScroll flag.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll off, so page changes made through this overload are never animated.
        super.setCurrentItem(item, false);
    }
}
