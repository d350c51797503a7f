package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

/**
 * The host of the beats page: its music and the add, trim and delete actions on it.
 */
public interface BeatsListener {

    SoundInfo getSoundInfo();

    void onAddMusic();

    void onTrimMusic();

    void onDeleteMusic();
}
