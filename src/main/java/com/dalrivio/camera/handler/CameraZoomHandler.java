package com.dalrivio.camera.handler;

import android.content.Context;
import android.widget.TextView;

import com.alvaza.recorder.api.ICameraZoomHandler;

import java.util.Locale;

/**
 * The camera zoom, from 1x to 4x, set by a pinch on the preview or by the 2x button; shown on
 * zoomText when given and reported to the zoom listener.
 */
public class CameraZoomHandler implements ICameraZoomHandler {
    private static final float MAX_ZOOM = 4.0F;

    private final Context context;
    private final TextView zoomText;
    private OnZoomListener zoomListener;
    private float zoom = 1.0F;

    public interface OnZoomListener {
        void onZoom(float zoom);
    }

    public CameraZoomHandler(Context context, TextView zoomText) {
        this.context = context;
        this.zoomText = zoomText;
    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /** Multiplies the zoom by a pinch's scale factor. */
    public void onScale(float scaleFactor) {
        setZoom(zoom * scaleFactor);
    }

    /** Sets the zoom, kept within 1x and 4x. */
    public void setZoom(float value) {
        zoom = Math.max(1.0F, Math.min(MAX_ZOOM, value));
        if (zoomText != null) {
            zoomText.setText(String.format(Locale.US, "%.1fx", zoom));
        }
        if (zoomListener != null) {
            zoomListener.onZoom(zoom);
        }
    }

    public float getZoom() {
        return zoom;
    }
}
