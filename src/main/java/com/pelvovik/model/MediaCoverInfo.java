package com.pelvovik.model;

import com.alvaza.models.caption.CaptionLiteObject;

/**
 * The cover of an edit: the picture the user imported (its path), the cover placed on the video,
 * and whether that cover is a frame of the video itself.
 */
public class MediaCoverInfo {

    private final String photoPath;
    private final CaptionLiteObject cover;
    private final boolean coverVideo;

    public MediaCoverInfo(String photoPath, CaptionLiteObject cover, boolean coverVideo) {
        this.photoPath = photoPath;
        this.cover = cover;
        this.coverVideo = coverVideo;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public CaptionLiteObject getCover() {
        return cover;
    }

    public boolean isCoverVideo() {
        return coverVideo;
    }
}
