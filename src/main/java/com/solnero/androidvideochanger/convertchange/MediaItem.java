/*
 * Base class for every media entry, holding a display name, file path, Uri, selection flag, stored
 * media type and last-modified time. displayName, filePath and uri are protected so subclasses
 * assign them directly. lastModified is the value FileLibrarySortHelper's date comparator orders
 * by.
 */
package com.solnero.androidvideochanger.convertchange;

import android.net.Uri;

public class MediaItem {
    protected String displayName;
    protected String filePath;
    protected Uri uri;
    /**
     * Stays 0 until set. It is read only by this class's getMediaType, which Audio, Image and
     * Video override with fixed values.
     */
    private int mediaType = 0;
    private boolean selected = false;

    private long lastModified = 0;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public Uri getUri() {
        return uri;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
