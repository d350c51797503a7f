/*
 * The export call builds one CaptionLiteObject from the sticker's original rect, rotation and
 * start and end times. It stores the object and the rect's 0..1 center back on the StickerInfo,
 * then puts the sticker's pip on the video again and asks the video to place the object's rect.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.model.StickerInfo;

import java.util.ArrayList;

/**
 * Puts a sticker into the video: its box, given in pixels of the preview container, becomes the
 * 0..1 place of the caption object the engine draws, over the sticker's time and at its angle.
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
        RectF rect = stickerInfo.getRectOriginal();
        // A size of 0, such as before layout, is taken as 1 to avoid dividing by zero.
        int width = Math.max(1, containerWidth);
        int height = Math.max(1, containerHeight);
        CaptionLiteObject object = new CaptionLiteObject();
        // Each edge is divided by the container size: in a 1080×1920 container, left 270 becomes
        // 0.25.
        object.setShowRectF(new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height));
        // The angle is negated and cut to an int, so a rotation of 30.7 becomes -30.
        object.setAngle(-(int) stickerInfo.getRotateAngle());
        object.setTimelineRange(Utils.ms2s(stickerInfo.getStart()), Utils.ms2s(stickerInfo.getEnd()));
        ArrayList<CaptionLiteObject> list = new ArrayList<>();
        list.add(object);
        stickerInfo.setCenterxy(new float[]{rect.centerX() / width, rect.centerY() / height});
        stickerInfo.setList(list);
        // The pip is deleted and then added back after the list and center are set above.
        virtualVideo.deletePIP(stickerInfo.getPip(), false);
        virtualVideo.addPip(stickerInfo.getPip(), null, false);
        virtualVideo.fastCaptionLiteRect(object);
    }
}
