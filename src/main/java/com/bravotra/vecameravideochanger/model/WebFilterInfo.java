package com.bravotra.vecameravideochanger.model;

/**
 * One entry of the camera's filter list: its index, thumbnail, name, and the lookup image copied
 * to local storage (null for "no filter").
 */
public class WebFilterInfo {
    private final int id;
    private final int thumbId;
    private final String name;
    private String localPath;

    public WebFilterInfo(int id, int thumbId, String name) {
        this.id = id;
        this.thumbId = thumbId;
        this.name = name;
    }

    public int getThumbId() {
        return thumbId;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
