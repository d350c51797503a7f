package com.dalrivio.publik.utils;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Toast;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;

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

    /** A fresh identifier, e.g. for a copied scene. */
    public static String getRandom() {
        return getUUID();
    }

    /**
     * Makes background a cover of the w x h preview from source's picture: cropped in the middle
     * to the preview's shape and shown over the whole frame. The blur level goes to the renderer.
     */
    public static void backgroundBlur(MediaObject source, MediaObject background, float blur, int w, int h) {
        background.setShowRectF(new RectF(0, 0, 1, 1));
        int mw = source.getWidth(), mh = source.getHeight();
        if (mw <= 0 || mh <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.max(w / (float) mw, h / (float) mh);
        float cw = w / scale, ch = h / scale;
        background.setClipRectF(new RectF((mw - cw) / 2, (mh - ch) / 2, (mw + cw) / 2, (mh + ch) / 2));
    }

    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void autoToastNormal(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The gap between count buttons of width rbWidth in a row starting at side, widened when the
     * row runs past the screen so that its last visible button shows half at the right edge (a
     * hint that the row scrolls). A row that fits keeps distance.
     */
    public static int increaseDistance(int count, int rbWidth, int side, int distance) {
        int available = CoreUtils.getMetrics().widthPixels - side;
        if (count * rbWidth + (count - 1) * distance <= available) {
            return distance;
        }
        int whole = (available - rbWidth / 2) / (rbWidth + distance);
        if (whole <= 0) {
            return distance;
        }
        return Math.max(distance, (available - whole * rbWidth - rbWidth / 2) / whole);
    }

    /** A short buzz (a drag reached a guide line); nothing on a device without a vibrator. */
    public static void onVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30);
        }
    }
}
