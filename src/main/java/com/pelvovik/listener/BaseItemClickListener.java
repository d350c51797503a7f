package com.pelvovik.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener kept on an item view: the adapter updates position on each bind, and a click
 * that follows the previous one too quickly is dropped.
 */
public abstract class BaseItemClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    protected int position;
    private long lastClickTime;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
