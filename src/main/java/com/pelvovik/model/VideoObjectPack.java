package com.pelvovik.model;

/**
 * How a template's media is played back: whether the template reverses it, and the reverse type
 * handed to the reverse job.
 */
public class VideoObjectPack {

    public boolean isReverse;
    public int type;
}
