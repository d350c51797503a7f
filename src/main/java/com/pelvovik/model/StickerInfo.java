package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Pip;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

/**
 * A sticker on the timeline (times in ms): where it is drawn on the preview, its rotation, and the
 * caption objects its export put into the video (null until it is exported).
 */
public class StickerInfo implements IPip {

    private final Pip pip = new Pip();
    private int start;
    private int end;
    private RectF rectOriginal = new RectF();
    private float[] centerxy;
    private float rotateAngle;
    private ArrayList<CaptionLiteObject> list;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * Places the sticker on the timeline, ms.
     */
    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public RectF getRectOriginal() {
        return rectOriginal;
    }

    public void setRectOriginal(RectF rectOriginal) {
        this.rectOriginal = rectOriginal;
    }

    public void setCenterxy(float[] centerxy) {
        this.centerxy = centerxy;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    public void setList(ArrayList<CaptionLiteObject> list) {
        this.list = list;
    }

    /**
     * Takes the sticker out of the video; exporting it again makes new caption objects.
     */
    public void removeListLiteObject(VirtualVideo virtualVideo) {
        virtualVideo.deletePIP(pip, true);
        list = null;
    }

    /**
     * Moves the sticker and its caption objects on the timeline by the ms given.
     */
    public void offset(int offsetTime) {
        start += offsetTime;
        end += offsetTime;
        if (list != null) {
            for (CaptionLiteObject object : list) {
                object.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
            }
        }
    }

    /**
     * Puts the caption objects back to the sticker's time and place in the video after it was
     * built again.
     */
    public void recoverAnimation(VirtualVideo virtualVideo) {
        if (list == null) {
            return;
        }
        for (CaptionLiteObject object : list) {
            object.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
            object.setAngle(-(int) rotateAngle);
            virtualVideo.fastCaptionLiteRect(object);
        }
    }

    /**
     * A copy at the same time and place, without caption objects: it is exported anew.
     */
    public StickerInfo copy() {
        StickerInfo info = new StickerInfo();
        info.start = start;
        info.end = end;
        info.rectOriginal = new RectF(rectOriginal);
        info.centerxy = centerxy == null ? null : centerxy.clone();
        info.rotateAngle = rotateAngle;
        return info;
    }

    @Override
    public Pip getPip() {
        return pip;
    }
}
