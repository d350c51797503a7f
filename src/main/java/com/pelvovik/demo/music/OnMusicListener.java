package com.pelvovik.demo.music;

import com.pelvovik.model.SoundInfo;

/**
 * The host of the music pickers: hears the picked sound and the close button.
 */
public interface OnMusicListener {

    void onMusic(SoundInfo soundInfo);

    void onClose();
}
