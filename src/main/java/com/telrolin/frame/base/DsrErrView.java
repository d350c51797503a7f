/*
 * Error page on top of the action view: error icon, server-error text and a reload button that
 * calls the retry listener.
 */
package com.telrolin.frame.base;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DrawableResources;
import app.common.StringResources;

/**
 * @desc: common error view
 */
public class DsrErrView extends DsrActionView implements View.OnClickListener {
    private OnRetryListener retryListener;

    public DsrErrView(Context context) {
        super(context);
        setActionIcon(DrawableResources.icon_error);
        setActionText(StringResources.server_error);
        // The view is its own button listener, so clicks route through onClick.
        setButton(StringResources.reload, this);
    }

    public DsrErrView setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click still reaches analytics tracking but retries nothing.
        if (retryListener != null) {
            retryListener.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
