package com.dalrivio.publik.model;

/**
 * The tag a media object carries in the lite editor: its animation's key frames.
 */
public class VideoOb {

    private final MediaAnimParam animParam = new MediaAnimParam();

    public MediaAnimParam getAnimParam() {
        return animParam;
    }
}
