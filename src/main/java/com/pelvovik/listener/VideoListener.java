package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

/**
 * Playback control of the editor's preview, and the editing data. Times are in ms.
 */
public interface VideoListener {
    boolean isPlaying();

    void onSeekTo(int msTime, boolean isPreview);

    int getDuration();

    int getCurrentPosition();

    void onVideoPause();

    EditDataHandler getParamHandler();
}
