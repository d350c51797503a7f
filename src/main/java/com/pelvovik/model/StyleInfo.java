package com.pelvovik.model;

/**
 * A caption (bubble) style of the resource server: its id, name, cover and file; once
 * downloaded, where the file is.
 */
public class StyleInfo {
    private String id;
    private String name;
    private String cover;
    private String file;
    private String localPath;
    public boolean isdownloaded;

    public StyleInfo() {
    }

    public StyleInfo(String name, String file, String localPath) {
        this.name = name;
        this.file = file;
        setLocalPath(localPath);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getFile() {
        return file;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        isdownloaded = localPath != null;
    }
}
