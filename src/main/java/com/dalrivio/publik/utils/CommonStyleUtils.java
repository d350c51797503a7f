package com.dalrivio.publik.utils;

/**
 * The size (px) of the preview the style items (captions, stickers, marks) are laid on, set by the
 * screen once its preview is laid out.
 */
public class CommonStyleUtils {

    private static int sPreviewWidth;
    private static int sPreviewHeight;

    public static void init(int previewWidth, int previewHeight) {
        sPreviewWidth = previewWidth;
        sPreviewHeight = previewHeight;
    }
}
