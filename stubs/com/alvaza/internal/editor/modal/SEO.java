// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a timed segment of a visual in the renderer's scene graph; the stand-in keeps its settings (times in milliseconds).
package com.alvaza.internal.editor.modal;

import android.graphics.RectF;

public class SEO extends VisualM {
    private int timelineStart;
    private int timelineEnd;
    private int fadeIn;
    private int fadeOut;
    private RectF showRectStart;
    private RectF showRectEnd;
    private int angle;
    private float alpha = 1f;
    private long offset;
    private Object tag;
    private AnimationType animationType = AnimationType.NONE;
    private AnimationMask animationMask;

    public void setTimelineRange(int start, int end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public int getTimelineStart() { return timelineStart; }

    public int getTimelineEnd() { return timelineEnd; }

    public void setFade(int in, int out) {
        fadeIn = in;
        fadeOut = out;
    }

    public void setShowRect(RectF start, RectF end) {
        showRectStart = start;
        showRectEnd = end;
    }

    public RectF getShowRectStart() { return showRectStart; }

    public RectF getShowRectEnd() { return showRectEnd; }

    public void setAngle(int angle) { this.angle = angle; }

    public int getAngle() { return angle; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public float getAlpha() { return alpha; }

    public void setOffset(long offset) { this.offset = offset; }

    public void setTag(Object tag) { this.tag = tag; }

    public Object getTag() { return tag; }

    public void setAnimationType(AnimationType type) { this.animationType = type; }

    public void setAnimation(AnimationType type, AnimationMask mask) {
        this.animationType = type;
        this.animationMask = mask;
    }

    /** Applies the settings to the renderer; the stand-in has none. */
    public void refresh(boolean updateOther) {
    }
}
