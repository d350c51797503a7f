package com.pelvovik.model.template;

/**
 * What a template slot accepts as replacement: anything, only an image or only a video.
 */
public enum LockingType {
    LockingNone,
    LockingImage,
    LockingVideo
}
