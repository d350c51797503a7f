package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

/**
 * The host of the music trim page: the music being trimmed, close and next.
 */
public interface TrimListener {

    SoundInfo getMusic();

    void onClose();

    void onClickNext();
}
