package com.pelvovik.model;

import com.alvaza.models.Pip;

/**
 * A hand-drawn graffiti laid over the video, drawn by the engine as its Pip.
 */
public class GraffitiInfo implements IPip {

    private final Pip pip = new Pip();

    @Override
    public Pip getPip() {
        return pip;
    }
}
