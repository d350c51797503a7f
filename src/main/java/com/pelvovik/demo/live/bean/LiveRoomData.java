package com.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live room shows over and on the camera: the picture-in-picture media, stickers,
 * subtitles and music, and the camera's beauty, face shape and filter. Beauty and face shape go
 * to the recorder (the camera) as soon as they change.
 */
public class LiveRoomData {

    private final ArrayList<MediaObject> mForegroundList = new ArrayList<>();
    private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private final ArrayList<WordInfoExt> mSubtitlesList = new ArrayList<>();
    private SoundInfo mMusic;
    private FilterInfo mFilterInfo;

    private VisualFilterConfig.SkinBeauty mSkinBeauty;
    private final VisualFilterConfig.FaceAdjustment mFaceAdjustment = new VisualFilterConfig.FaceAdjustment();
    private BeautyFaceInfo mBeautyFaceInfo;
    private float mFaceAdjust;

    public List<MediaObject> getForegroundList() {
        return mForegroundList;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return mStickerList;
    }

    public ArrayList<WordInfoExt> getSubtitlesList() {
        return mSubtitlesList;
    }

    public SoundInfo getMusic() {
        return mMusic;
    }

    public void setMusic(SoundInfo music) {
        mMusic = music;
    }

    public FilterInfo getFilterInfo() {
        return mFilterInfo;
    }

    /**
     * The camera's filter (null: none); its lookup image goes to the recorder.
     */
    public void freshFilter(FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
        RecorderCore.setLookupFilter(filterInfo != null ? filterInfo.getFilterPath() : null);
    }

    /**
     * True once a skin beauty has been set.
     */
    public boolean enableBeauty() {
        return mSkinBeauty != null;
    }

    public void freshBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        mSkinBeauty = skinBeauty;
        RecorderCore.enableBeauty(skinBeauty);
    }

    public float getBeautyValue() {
        return mSkinBeauty == null ? 0 : mSkinBeauty.getBeauty();
    }

    public float getWhitening() {
        return mSkinBeauty == null ? 0 : mSkinBeauty.getWhitening();
    }

    public float getRuddy() {
        return mSkinBeauty == null ? 0 : mSkinBeauty.getRuddy();
    }

    public float getDetail() {
        return mSkinBeauty == null ? 0 : mSkinBeauty.getBeautyDetail();
    }

    /**
     * The face shape values: each is applied at curAdjust (0..1) of its set value; adjust is the
     * strength the panel started from.
     */
    public void freshFace(float adjust, float curAdjust, BeautyFaceInfo beautyFaceInfo) {
        mBeautyFaceInfo = beautyFaceInfo;
        mFaceAdjust = curAdjust;
        if (beautyFaceInfo != null) {
            mFaceAdjustment.setBigEyes(beautyFaceInfo.getBigEyes() * curAdjust);
            mFaceAdjustment.setFaceLift(beautyFaceInfo.getFaceLift() * curAdjust);
        }
        RecorderCore.enableFaceAdjustment(isFace() ? mFaceAdjustment : null);
    }

    /**
     * True when a face shape value is in use; the camera then needs face detection.
     */
    public boolean isFace() {
        return mBeautyFaceInfo != null && mFaceAdjust != 0 && mBeautyFaceInfo.isEnable();
    }

    /**
     * The face points of the last camera frame (null: no face found); the face shape follows
     * them.
     */
    public void freshFacePoints(PointF[] pointfs, PointF[] pointfs1, float f) {
        mFaceAdjustment.setFacePoints(pointfs);
        if (isFace()) {
            RecorderCore.enableFaceAdjustment(mFaceAdjustment);
        }
    }
}
