/*
 * A RelativeLayout that fills itself with a fixed page layout. Each of the three constructors
 * calls inflateView after super, so the content exists as soon as the view is built, whether from
 * code or from XML.
 */
package com.telrolin.frame.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.solnero.androidvideochanger.R;

public class AutoPageView extends RelativeLayout {
    public AutoPageView(Context context) {
        super(context);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_auto_page, this);
    }

    public AutoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public AutoPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }
}
