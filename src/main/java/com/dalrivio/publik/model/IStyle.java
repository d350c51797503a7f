package com.dalrivio.publik.model;

/**
 * A background style of a list: a built-in one (a drawable) or one from the resource server (its
 * cover, its file and, once downloaded, the file's local path).
 */
public class IStyle {

    private int drawableId;
    private String name;
    private String cover;
    private String url;
    private String localPath;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
