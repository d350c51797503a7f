package com.dalrivio.camera.fragment;

import com.dalrivio.camera.model.MusicData;

/**
 * The music pages' selection callback: the music lists (e.g. MusicLocalFragment) report the song
 * chosen through it.
 */
public class CloudSoundFragment {

    public interface OnSelectionListener {
        void onSelection(MusicData musicData);
    }
}
