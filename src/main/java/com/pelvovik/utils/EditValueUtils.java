package com.pelvovik.utils;

/**
 * Fixed values of the editor's export settings.
 */
public class EditValueUtils {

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
