/*
 * Wraps a view's listener in one that remembers, per view, the time of the last tap it let
 * through, and drops any tap that comes less than INTERVAL_MS after it.
 */
package com.bravotra.loginandpaylib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that ignore a second tap within 500 ms, so one tap starts one login.
 */
public class ClickUtils {

    private static final long INTERVAL_MS = 500;

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting regardless of wall-clock changes. Only accepted
                // taps reset lastClick, so taps every 300 ms pass at 0, 600, 1200 ms.
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}
