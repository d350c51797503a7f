/*
 * Gives iterative closest point the squared distance between two Point3D_F32 values, through one
 * shared stateless instance.
 */
package georegression.fitting.points;

import georegression.struct.point.Point3D_F32;

/**
 * Distance metric for Point3D_F32
 *
 */
public final class Point3D_F32SquaredDistance implements IterativeClosestPoint.Distance {
    public static final Point3D_F32SquaredDistance INSTANCE = new Point3D_F32SquaredDistance();
    private Point3D_F32SquaredDistance() {
    }

    @Override
    public final double distance(Object o0, Object o1) {
        // Both arguments must be Point3D_F32; anything else throws ClassCastException here.
        Point3D_F32 a = (Point3D_F32) o0;
        Point3D_F32 b = (Point3D_F32) o1;

        return a.distance2(b);
    }
}
