package com.dalrivio.publik.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared helpers of the SDK screens: time units, ids and short toasts.
 */
public class Utils {
    private static final AtomicInteger sId = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** Seconds to milliseconds. */
    public static int s2ms(float seconds) {
        return (int) (seconds * 1000);
    }

    /** Milliseconds to seconds. */
    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    /** A number not handed out before in this run. */
    public static int getId() {
        return sId.incrementAndGet();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void autoToastNormal(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
