package com.pelvovik.model;

/**
 * A paint (colour) picked for a caption animation in the paint picker.
 */
public class AnimPaint {

    private final int color;

    public AnimPaint(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
