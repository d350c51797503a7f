package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.ui.SubInfo;

/**
 * A picture-in-picture item of an edit: the speed panel works on it when a screen gives one. It
 * holds its media (and an optional background media) and the timeline place whose id names it.
 */
public class CollageInfo {

    private MediaObject mediaObject;
    private MediaObject bgMediaObject;
    private final SubInfo subInfo;

    public CollageInfo(MediaObject mediaObject, MediaObject bgMediaObject, SubInfo subInfo) {
        this.mediaObject = mediaObject;
        this.bgMediaObject = bgMediaObject;
        this.subInfo = subInfo;
    }

    public int getId() {
        return subInfo.getId();
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public MediaObject getBgMediaObject() {
        return bgMediaObject;
    }

    /**
     * A new media (and background) for the same item: the id stays.
     */
    public void setMedia(MediaObject mediaObject, MediaObject bgMediaObject) {
        this.mediaObject = mediaObject;
        this.bgMediaObject = bgMediaObject;
    }
}
