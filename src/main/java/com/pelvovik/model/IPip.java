package com.pelvovik.model;

import com.alvaza.models.Pip;

/**
 * One item laid over the video (picture-in-picture, effect, sticker, filter...): the editor keeps
 * them in one sorted list and adds, updates and removes each through the engine's Pip it gives.
 */
public interface IPip {

    Pip getPip();
}
