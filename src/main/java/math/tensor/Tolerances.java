package math.tensor;

/**
 * Math tolerance constants.
 *
 */
public class Tolerances {
    // Tolerance for float values
    public static float EPSILON_FLOAT = 1e-4f;
    // Tolerance for double values
    public static double EPSILON_DOUBLE = 1e-8;
}
