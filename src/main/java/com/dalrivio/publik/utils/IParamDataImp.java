package com.dalrivio.publik.utils;

/**
 * The settings of one edit, as the screen sets them.
 */
public class IParamDataImp implements IParamData {

    private int mDuration;
    private int mFilterIndex;

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    public void setFilterIndex(int filterIndex) {
        mFilterIndex = filterIndex;
    }

    @Override
    public int getFilterIndex() {
        return mFilterIndex;
    }
}
