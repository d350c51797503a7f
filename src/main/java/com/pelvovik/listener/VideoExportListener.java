package com.pelvovik.listener;

/**
 * What the export handler needs from the editing screen.
 */
public interface VideoExportListener {

    /**
     * Length of the edit in milliseconds.
     */
    int getDuration();

    void onVideoPause();

    float getPreviewAsp();
}
