// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a media asset named in an AE template.
package com.alvaza.models.internal;

public class AEDefaultMedia {
    private final String id;
    private final String path;
    private int width;
    private int height;

    public AEDefaultMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() { return id; }

    public String getPath() { return path; }

    public void setWidth(int width) { this.width = width; }

    public int getWidth() { return width; }

    public void setHeight(int height) { this.height = height; }

    public int getHeight() { return height; }
}
