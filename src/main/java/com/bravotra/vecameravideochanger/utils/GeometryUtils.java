/*
 * Computes the straight-line distance between two points, squaring the float differences before
 * taking a square root in double.
 */
package com.bravotra.vecameravideochanger.utils;

public class GeometryUtils {
    public static double distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }
}
