package gradient;

import android.graphics.LinearGradient;

/**
 * A two-colour linear gradient across a width x height box at the given angle in degrees (0 runs
 * left to right, 90 top to bottom), reaching the box's corners.
 */
public class GradientShader extends LinearGradient {

    public GradientShader(float angle, int startColor, int endColor, float width, float height) {
        this(vector(angle, width, height), width, height, startColor, endColor);
    }

    private GradientShader(float[] half, float width, float height, int startColor, int endColor) {
        super(width / 2f - half[0], height / 2f - half[1], width / 2f + half[0], height / 2f + half[1],
                startColor, endColor, TileMode.CLAMP);
    }

    /** Half of the gradient line: its direction at angle, long enough to span the box. */
    private static float[] vector(float angle, float width, float height) {
        double radians = Math.toRadians(angle);
        double dx = Math.cos(radians);
        double dy = Math.sin(radians);
        double half = (Math.abs(dx) * width + Math.abs(dy) * height) / 2.0;
        return new float[]{(float) (dx * half), (float) (dy * half)};
    }
}
