package georegression.fitting.points;

import georegression.struct.point.Point3D_F32;

/**
 * Distance metric for Point3D_F32
 *
 */
public final class geZn implements IterativeClosestPoint.Distance {
    public static final geZn lFP = new geZn();
    private geZn() {
    }

    @Override
    public final double distance(Object o0, Object o1) {
        // Either argument that is not a Point3D_F32 throws ClassCastException.
        Point3D_F32 a = (Point3D_F32) o0;
        Point3D_F32 b = (Point3D_F32) o1;

        // This is the squared distance, so compare it against squared thresholds.
        return a.distance2(b);
    }
}
