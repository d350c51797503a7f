// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a picture segment of the renderer's scene graph; the stand-in keeps its settings.
package com.alvaza.internal.editor.modal;

public class ImageObject extends SEO {
    private final int id;
    private final int width;
    private final int height;

    public ImageObject(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
