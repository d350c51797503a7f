/*
 * Groups three mutable points named origin, point and control. The getters hand out the stored
 * PointF objects themselves, so changes made through the setters show through references already
 * obtained. The three-argument constructor keeps the objects it is given rather than copies.
 */
package app.util;

import android.graphics.PointF;

public class PointSet {
    private final PointF origin;
    private final PointF point;
    private final PointF control;

    public PointSet() {
        origin = new PointF();
        point  = new PointF();
        control = new PointF();
    }

    public void setPoint(float x, float y) {
        point.set(x, y);
    }

    public PointF getPoint() {
        return point;
    }

    public PointF getControl() {
        return control;
    }

    public PointF getOrigin() {
        return origin;
    }

    public void setOrigin(float x, float y) {
        origin.set(x, y);
    }

    public void setControl(float x, float y) {
        control.set(x, y);
    }

    public PointSet(PointF origin, PointF point, PointF control) {
        this.origin = origin;
        this.point = point;
        this.control = control;
    }
}
