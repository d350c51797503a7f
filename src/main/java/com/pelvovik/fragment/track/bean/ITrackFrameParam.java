package com.pelvovik.fragment.track.bean;

import android.graphics.RectF;

/**
 * One tracked frame: its time (s), the box tracking started from, the box found in this frame
 * (both in preview pixels) and the move of the box centre as fractions of the preview.
 */
public class ITrackFrameParam {

    public float atTime;
    public RectF baseRectF;
    public RectF trackRectF;
    public float dx;
    public float dy;

    public ITrackFrameParam(float atTime, RectF baseRectF, RectF trackRectF, float dx, float dy) {
        this.atTime = atTime;
        this.baseRectF = baseRectF;
        this.trackRectF = trackRectF;
        this.dx = dx;
        this.dy = dy;
    }
}
