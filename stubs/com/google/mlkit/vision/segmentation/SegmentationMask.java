// Stand-in for ML Kit selfie segmentation (not served by Maven): a foreground-confidence mask, one float per pixel.
package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

public class SegmentationMask {
    private final ByteBuffer buffer;
    private final int width;
    private final int height;

    public SegmentationMask(ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getBuffer() { return buffer; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
