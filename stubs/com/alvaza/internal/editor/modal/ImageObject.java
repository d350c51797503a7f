// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a picture segment of the renderer's scene graph; the stand-in keeps its settings.
package com.alvaza.internal.editor.modal;

public class ImageObject extends SEO {
    private final int id;
    private final int width;
    private final int height;

    private byte[] pixels;

    public ImageObject(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    /** A picture with its RGBA pixels. */
    public ImageObject(int id, byte[] pixels, int width, int height) {
        this(id, width, height);
        this.pixels = pixels;
    }

    public byte[] getPixels() { return pixels; }

    /** The picture's id in the renderer. */
    public int getImageId() { return id; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
