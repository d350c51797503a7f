package com.pelvovik.demo.live;

import com.pelvovik.model.WordInfoExt;

/**
 * TEMP (live-a writes the real one): the live room's subtitle input.
 */
public class SubtitleHandler {

    private WordInfoExt mWordInfoExt;

    public void editWordExt(WordInfoExt info) {
        mWordInfoExt = info;
    }
}
