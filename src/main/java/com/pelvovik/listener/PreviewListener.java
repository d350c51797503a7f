package com.pelvovik.listener;

/**
 * A position listener that is also told when the preview is prepared, completes, and plays or
 * pauses.
 */
public interface PreviewListener extends PreviewPositionListener {
    void onPrepared();

    void onCompletion();

    void onPlayPause(boolean isPlaying);
}
