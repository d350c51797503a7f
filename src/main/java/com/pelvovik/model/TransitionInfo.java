package com.pelvovik.model;

import android.text.TextUtils;

import com.dalrivio.publik.utils.PathUtils;

/**
 * A transition resource: where it comes from, its cover and name, the folder it is unpacked in
 * and its update time. Its id is the hash of its address, which also names its folder.
 */
public class TransitionInfo {

    private final String url;
    private final String cover;
    private final String name;
    private final String localPath;
    private final long updateTime;
    private String json;

    public TransitionInfo(String url, String cover, String name, String localPath, long updateTime) {
        this.url = url;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updateTime = updateTime;
    }

    /**
     * The config.json text read by setJson, or null.
     */
    public String getJson() {
        return json;
    }

    public int getId() {
        return url == null ? 0 : url.hashCode();
    }

    /**
     * Reads the transition's config.json from its folder; null when the folder has none.
     */
    public void setJson() {
        String text = TextUtils.isEmpty(localPath) ? null : PathUtils.readFile(localPath, "config.json");
        json = TextUtils.isEmpty(text) ? null : text;
    }
}
