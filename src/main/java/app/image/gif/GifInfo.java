/*
 * Holds parsed GIF state: global color table, background color, canvas size, loop count, the
 * GifFrame list and a current-frame cursor. Only size, frame count and loop count are exposed
 * publicly.
 */
package app.image.gif;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class GifInfo {

    final List<GifFrame> frames = new ArrayList<>();
    @ColorInt
    int backgroundColor;
    int pixelAspectRatio;
    boolean hasGlobalColorTable;
    int blockSize;
    @ColorInt
    int[] colorTable = null;
    int frameCount;
    GifFrame currentFrame;
    int frameIndex;
    int loopCount;
    int width = 0;
    int height = 0;
    int disposalMethod;

    public int getWidth() {
        return width;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getHeight() {
        return height;
    }
    public int getLoopCount() {
        return loopCount;
    }
}
