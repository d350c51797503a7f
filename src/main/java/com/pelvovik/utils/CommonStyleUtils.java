package com.pelvovik.utils;

/**
 * The size (px) of the preview canvas that text and sticker styles are laid out in; set once the
 * player's container is laid out.
 */
public class CommonStyleUtils {

    private static int sCanvasWidth;
    private static int sCanvasHeight;

    public static void init(int width, int height) {
        sCanvasWidth = width;
        sCanvasHeight = height;
    }
}
