package com.pelvovik.listener;

/**
 * Playback control of the editor's preview. Times are in ms.
 */
public interface VideoListener {
    boolean isPlaying();

    void onSeekTo(int msTime, boolean isPreview);

    int getDuration();

    int getCurrentPosition();

    void onVideoPause();
}
