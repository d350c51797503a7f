/*
 * A ViewPager with nothing added: both constructors only pass their arguments on, so it pages
 * exactly as the library's own pager does.
 */
package com.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The template pages of the recorder (vecamera_preview_template_layout's view_pager_temp).
 */
public class ExtViewPager extends ViewPager {

    public ExtViewPager(Context context) {
        super(context);
    }

    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
