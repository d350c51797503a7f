package com.bravotra.vecameravideochanger.api;

import java.io.File;

/**
 * One face prop of the camera: its icon, where it is downloaded from, and the local file once
 * downloaded (null before).
 */
public class FaceInfo {

    private String icon;
    private String url;
    private String path;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /**
     * Whether the prop is downloaded: its local file is there.
     */
    public boolean isExists() {
        return path != null && new File(path).exists();
    }
}
