package com.pelvovik.utils.helper;

/**
 * Checks on video files.
 */
public class VideoHelper {

    /**
     * Whether the mime type is WebM (video/webm or audio/webm).
     */
    public static boolean isWebm(String mimeType) {
        return mimeType != null && mimeType.toLowerCase().endsWith("/webm");
    }
}
