/*
 * Gives iterative closest point the squared distance between two Point2D_F32 values, through one
 * shared stateless instance.
 */
package georegression.fitting.points;

import georegression.struct.point.Point2D_F32;

/**
 * Distance metric for Point2D_F32
 *
 */
public final class Point2D_F32SquaredDistance implements IterativeClosestPoint.Distance {
    public static final Point2D_F32SquaredDistance INSTANCE = new Point2D_F32SquaredDistance();
    private Point2D_F32SquaredDistance() {
    }

    @Override
    public final double distance(Object o0, Object o1) {
        // Both arguments must be Point2D_F32; anything else throws ClassCastException here.
        Point2D_F32 a = (Point2D_F32) o0;
        Point2D_F32 b = (Point2D_F32) o1;

        return a.distance2(b);
    }
}
