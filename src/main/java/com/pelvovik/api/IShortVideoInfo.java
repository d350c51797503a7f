package com.pelvovik.api;

import java.util.List;

/**
 * A saved draft: its name, cover, when it was made, the size and length of its media and the media paths.
 */
public interface IShortVideoInfo {
    int getId();

    String getName();

    String getCover();

    long getCreateTime();

    long getDraftSize();

    /** Seconds. */
    float getDuration();

    List<String> getMediaPaths();
}
