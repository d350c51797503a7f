/*
 * Creates a full-size view filled with translucent black and passes any tap on it to a listener.
 * The child view is built in code rather than inflated, and fills this layout. With a null
 * listener a tap is still tracked but nothing else happens.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.solnero.androidvideochanger.R;

public class ShadowSRFloatWindow extends LinearLayout {
    private ShadowClickListener clickListener;
    private View shadowView;

    public ShadowSRFloatWindow(Context context, ShadowClickListener listener) {
        super(context);
        this.clickListener = listener;
        initView();
    }

    @SensorsDataInstrumented
    private void dispatchClick(View v){
        if (clickListener != null) {
            clickListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        shadowView = new View(getContext());
        int color = getResources().getColor(R.color.transparent_black);
        shadowView.setBackgroundColor(color);
        // The click goes through dispatchClick, which checks the listener for null and then
        // reports the tap to the analytics helper.
        shadowView.setOnClickListener(v -> dispatchClick(v));
        addView(shadowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface ShadowClickListener {
        void onClick();
    }
}
