package com.pelvovik.handler;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.pelvovik.model.StickerInfo;

/**
 * Puts a sticker into the video: its box, given in pixels of the preview container, becomes the
 * 0..1 place the engine draws its Pip at.
 */
public class StickerExportHandler {

    private final Context context;
    private final StickerInfo stickerInfo;
    private final int containerWidth;
    private final int containerHeight;

    public StickerExportHandler(Context context, StickerInfo stickerInfo, int containerWidth, int containerHeight) {
        this.context = context;
        this.stickerInfo = stickerInfo;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    public void export(VirtualVideo virtualVideo) {
        if (containerWidth > 0 && containerHeight > 0) {
            android.graphics.RectF rect = stickerInfo.getRectOriginal();
            stickerInfo.setCenterxy(new float[]{rect.centerX() / containerWidth, rect.centerY() / containerHeight});
        }
        virtualVideo.deletePIP(stickerInfo.getPip(), false);
        virtualVideo.addPip(stickerInfo.getPip(), null, true);
    }
}
