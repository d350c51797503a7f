// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one key frame of a media item or caption: time, placement corners, rectangle and rotation.
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.RectF;

public class AnimationObject {
    private float atTime;
    private PointF lt = new PointF(0, 0);
    private PointF rt = new PointF(1, 0);
    private PointF lb = new PointF(0, 1);
    private PointF rb = new PointF(1, 1);
    private RectF rectPosition = new RectF(0, 0, 1, 1);
    private float rotate;

    public AnimationObject() {
    }

    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    public float getAtTime() { return atTime; }

    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public PointF getLt() { return lt; }

    public PointF getRt() { return rt; }

    public PointF getLb() { return lb; }

    public PointF getRb() { return rb; }

    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.lt = lt;
        this.rt = rt;
        this.lb = lb;
        this.rb = rb;
        return this;
    }

    public RectF getRectPosition() { return rectPosition; }

    public AnimationObject setRectPosition(RectF rectPosition) {
        this.rectPosition = rectPosition;
        return this;
    }

    public float getRotate() { return rotate; }

    public AnimationObject setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public AnimationObject copy() {
        AnimationObject copy = new AnimationObject(atTime);
        copy.lt = new PointF(lt.x, lt.y);
        copy.rt = new PointF(rt.x, rt.y);
        copy.lb = new PointF(lb.x, lb.y);
        copy.rb = new PointF(rb.x, rb.y);
        copy.rectPosition = new RectF(rectPosition);
        copy.rotate = rotate;
        return copy;
    }
}
