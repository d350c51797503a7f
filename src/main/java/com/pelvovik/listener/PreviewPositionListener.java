package com.pelvovik.listener;

/**
 * Told the preview's play position (ms) while the editor plays or seeks.
 */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
