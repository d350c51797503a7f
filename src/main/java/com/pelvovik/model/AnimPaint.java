package com.pelvovik.model;

/**
 * A paint (colour look) picked for a caption animation in the paint picker.
 */
public class AnimPaint {
}
