package com.pelvovik.utils;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Fixed values of the editor's export settings and time line.
 */
public class EditValueUtils {

    /**
     * Seconds of video one thumbnail of the time line stands for.
     */
    public static final float ITEM_TIME = 1f;

    /**
     * Width in px of one thumbnail of the time line (50dp).
     */
    public static final int THUMB_WIDTH = CoreUtils.dpToPixel(50);

    /**
     * Shortest side of the video for each resolution choice: 480P, 720P, 1080P, 2K/4K.
     */
    public static final int[] MIN_SIDE = {480, 720, 1080, 2160};

    /**
     * Bit rate in Mbit/s by [resolution: 480P, 720P, 1080P, 2K/4K][frame rate: 24, 25, 30, 50, 60].
     */
    public static final float[][] BIT_RATE = {
            {1.5f, 1.6f, 2f, 3f, 3.5f},
            {3f, 3.2f, 4f, 6f, 7f},
            {6f, 6.4f, 8f, 12f, 14f},
            {20f, 21f, 25f, 36f, 40f},
    };
}
