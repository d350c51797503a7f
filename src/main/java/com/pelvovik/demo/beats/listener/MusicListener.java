package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

/**
 * The host of the music volume page: the music being edited.
 */
public interface MusicListener {

    SoundInfo getMusic();
}
