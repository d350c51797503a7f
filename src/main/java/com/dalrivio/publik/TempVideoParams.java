package com.dalrivio.publik;

import com.alvaza.models.DewatermarkObject;

import java.util.List;

/**
 * What the SDK's screens share about the video being edited: its length in ms and the areas
 * whose watermark is removed.
 */
public class TempVideoParams {

    private static TempVideoParams sInstance;

    private int mEditingVideoDuration;

    public static synchronized TempVideoParams getInstance() {
        if (sInstance == null) {
            sInstance = new TempVideoParams();
        }
        return sInstance;
    }

    public void setEditingVideoDuration(int duration) {
        mEditingVideoDuration = duration;
    }

    private List<DewatermarkObject> mMarkList;

    /**
     * A video of another length than the one the marks were made on drops them.
     */
    public void checkParams(int duration) {
        if (duration != mEditingVideoDuration) {
            mMarkList = null;
        }
    }

    /**
     * The areas whose watermark the export removes; null when none were set.
     */
    public List<DewatermarkObject> getMarkList() {
        return mMarkList;
    }

    public void setMarkList(List<DewatermarkObject> markList) {
        mMarkList = markList;
    }

    /**
     * The editing screen closed: what it shared is forgotten.
     */
    public void recycle() {
        mEditingVideoDuration = 0;
        mMarkList = null;
    }
}
