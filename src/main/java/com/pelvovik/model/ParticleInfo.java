package com.pelvovik.model;

import com.alvaza.models.Pip;

/**
 * A particle effect laid over the video, played by the engine as its Pip.
 */
public class ParticleInfo implements IPip {

    private final Pip pip = new Pip();

    @Override
    public Pip getPip() {
        return pip;
    }
}
