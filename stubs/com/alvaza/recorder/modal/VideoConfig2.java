// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the encoder's picture size.
package com.alvaza.recorder.modal;

public class VideoConfig2 {
    private int width;
    private int height;
    private int defaultWidth;
    private int defaultHeight;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size used while none is set. */
    public void setDefaultSize(int width, int height) {
        defaultWidth = width;
        defaultHeight = height;
    }

    public int getWidth() { return width > 0 ? width : defaultWidth; }

    public int getHeight() { return height > 0 ? height : defaultHeight; }
}
