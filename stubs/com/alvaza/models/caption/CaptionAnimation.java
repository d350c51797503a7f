// Stand-in for the AlvaZa editing engine SDK (com.alvaza): how a caption comes in and goes out.
package com.alvaza.models.caption;

import android.graphics.PointF;

public class CaptionAnimation {
    public enum CaptionAnimationType {
        MO_ANIMATION_TYPE_NONE,
        MO_ANIMATION_TYPE_FADE,
        MO_ANIMATION_TYPE_ZOOM,
        MO_ANIMATION_TYPE_MOVE,
        MO_ANIMATION_TYPE_EXPAND
    }

    private CaptionAnimationType animationType = CaptionAnimationType.MO_ANIMATION_TYPE_NONE;
    private CaptionAnimationType animationTypeOut = CaptionAnimationType.MO_ANIMATION_TYPE_NONE;
    private float inDuration;
    private float outDuration;
    private float fadeIn;
    private float fadeOut;
    private float zoomIn = 1f;
    private float zoomOut = 1f;
    private PointF pushStartPointF;
    private PointF pushEndPointF;

    public CaptionAnimationType getAnimationType() { return animationType; }

    public void setAnimationType(CaptionAnimationType type) { this.animationType = type; }

    public CaptionAnimationType getAnimationTypeOut() { return animationTypeOut; }

    public void setAnimationTypeOut(CaptionAnimationType type) { this.animationTypeOut = type; }

    public float getInDuration() { return inDuration; }

    public float getOutDuration() { return outDuration; }

    public void setDuration(float in, float out) {
        inDuration = in;
        outDuration = out;
    }

    public float getFadeIn() { return fadeIn; }

    public float getFadeOut() { return fadeOut; }

    public float getZoomIn() { return zoomIn; }

    public float getZoomOut() { return zoomOut; }

    public PointF getPushStartPointF() { return pushStartPointF; }

    public PointF getPushEndPointF() { return pushEndPointF; }
}
