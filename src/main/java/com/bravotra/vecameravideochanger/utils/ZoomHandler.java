package com.bravotra.vecameravideochanger.utils;

import android.content.Context;
import android.widget.TextView;

import com.alvaza.recorder.api.ICameraZoomHandler;

import java.util.Locale;

/**
 * The camera zoom that a pinch on the preview sets, from 1x to 4x; shown on zoomText when given.
 */
public class ZoomHandler implements ICameraZoomHandler {
    private static final float MAX_ZOOM = 4.0F;

    private final Context context;
    private final TextView zoomText;
    private float zoom = 1.0F;

    public ZoomHandler(Context context, TextView zoomText) {
        this.context = context;
        this.zoomText = zoomText;
    }

    /** Multiplies the zoom by a pinch's scale factor, kept within 1x and 4x. */
    public void onScale(float scaleFactor) {
        zoom = Math.max(1.0F, Math.min(MAX_ZOOM, zoom * scaleFactor));
        if (zoomText != null) {
            zoomText.setText(String.format(Locale.US, "%.1fx", zoom));
        }
    }

    public float getZoom() {
        return zoom;
    }
}
