package com.pelvovik.model;

import com.alvaza.models.Pip;

/**
 * A mosaic (blurred or pixelated area) laid over the video, applied by the engine as its Pip.
 */
public class MOInfo implements IPip {

    private final Pip pip = new Pip();

    @Override
    public Pip getPip() {
        return pip;
    }
}
