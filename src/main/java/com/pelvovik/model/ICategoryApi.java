/*
 * Holds one music list entry as plain mutable fields, each with a getter and setter; no member
 * validates or converts values, so strings stay null and duration stays 0 until set.
 */
package com.pelvovik.model;

/**
 * One entry of a music list page: its id, name, cover, local file and duration (ms).
 */
public class ICategoryApi {

    private String id;
    private String name;
    private String cover;
    /**
     * Only stores a path string; nothing here checks that the file exists or was downloaded.
     */
    private String localPath;
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
