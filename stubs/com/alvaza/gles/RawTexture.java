// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an empty GL texture to render into; the stand-in has no GL, so its id stays 0.
package com.alvaza.gles;

public class RawTexture {
    private final int width;
    private final int height;
    private final boolean opaque;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getId() { return 0; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
