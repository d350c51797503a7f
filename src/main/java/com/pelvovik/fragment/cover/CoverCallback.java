package com.pelvovik.fragment.cover;

/**
 * Host of the cover menu: opens the picker for a cover picture and the editor for the one chosen.
 */
public interface CoverCallback {

    void onAddPhoto();

    void onEditPhoto(String path);
}
