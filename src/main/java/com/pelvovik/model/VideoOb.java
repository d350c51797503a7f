package com.pelvovik.model;

/**
 * The tag a media object carries in the editor: the file it was made for, its volume and the
 * template's playback settings for it.
 */
public class VideoOb {

    private String mediaPath;
    private int mixFactor = 100;
    private VideoObjectPack videoObjectPack;

    /**
     * A tag for the media at this path, with full volume and no playback settings.
     */
    public static VideoOb createVideoOb(String mediaPath) {
        VideoOb videoOb = new VideoOb();
        videoOb.mediaPath = mediaPath;
        return videoOb;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public VideoObjectPack getVideoObjectPack() {
        return videoObjectPack;
    }
}
