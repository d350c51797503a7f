package com.pelvovik.model;

import com.alvaza.base.gallery.IImage;

/**
 * One device photo or video of the media picker, and whether it is picked.
 */
public class ImageItem {
    public IImage image;
    public boolean selected;

    public ImageItem(IImage image) {
        this.image = image;
    }
}
