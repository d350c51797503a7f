// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a blur of a layer: inner or outer, with horizontal and vertical radius.
package com.alvaza.graphics;

public class BlurMaskFilter {
    private final boolean inner;
    private final float radiusX;
    private final float radiusY;

    public BlurMaskFilter(boolean inner, float radiusX, float radiusY) {
        this.inner = inner;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public boolean isInner() { return inner; }

    public float getRadiusX() { return radiusX; }

    public float getRadiusY() { return radiusY; }

    /** Android's blur with the larger radius (Android blurs both ways alike). */
    android.graphics.BlurMaskFilter toAndroid() {
        float radius = Math.max(radiusX, radiusY);
        return radius > 0 ? new android.graphics.BlurMaskFilter(radius,
                inner ? android.graphics.BlurMaskFilter.Blur.INNER : android.graphics.BlurMaskFilter.Blur.NORMAL) : null;
    }
}
