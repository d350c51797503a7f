package georegression.fitting.points;

import georegression.struct.point.Point2D_F32;

/**
 * Distance metric for Point2D_F32
 *
 */
public final class lFP_2 implements IterativeClosestPoint.Distance {
    public static final lFP_2 lFP = new lFP_2();
    private lFP_2() {
    }

    @Override
    public final double distance(Object o0, Object o1) {
        // Either argument that is not a Point2D_F32 throws ClassCastException.
        Point2D_F32 a = (Point2D_F32) o0;
        Point2D_F32 b = (Point2D_F32) o1;

        // This is the squared distance, so compare it against squared thresholds.
        return a.distance2(b);
    }
}
