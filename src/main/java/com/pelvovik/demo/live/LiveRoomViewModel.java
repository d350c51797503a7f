package com.pelvovik.demo.live;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;

/**
 * TEMP (live-a writes the real one): the members the live room's panels call.
 */
public class LiveRoomViewModel extends ViewModel {

    private final LiveRoomData mLiveRoomData = new LiveRoomData();
    private final MutableLiveData<Boolean> mSegmentLiveData = new MutableLiveData<>();
    private final MutableLiveData<Float> mUpdateSigmaSpace = new MutableLiveData<>();
    private final MutableLiveData<Float> mUpdateLightWrapping = new MutableLiveData<>();
    private final MutableLiveData<StickerInfo> mStickerLiveData = new MutableLiveData<>();
    private final MutableLiveData<WordInfoExt> mWordLiveData = new MutableLiveData<>();
    private boolean mSegment = true;
    private boolean mGreenScreen;
    private String mMediaPath;

    public LiveRoomData getLiveRoomData() {
        return mLiveRoomData;
    }

    public void initMediaPath(String path, float asp) {
        mMediaPath = path;
    }

    public boolean isSegment() {
        return mSegment;
    }

    public void setSegment(boolean segment) {
        mSegment = segment;
        mSegmentLiveData.setValue(segment);
    }

    public boolean isGreenScreen() {
        return mGreenScreen;
    }

    public void setGreenScreen(boolean greenScreen) {
        mGreenScreen = greenScreen;
        mSegmentLiveData.setValue(mSegment);
    }

    public MutableLiveData<Boolean> getSegmentLiveData() {
        return mSegmentLiveData;
    }

    public MutableLiveData<Float> getUpdateSigmaSpace() {
        return mUpdateSigmaSpace;
    }

    public MutableLiveData<Float> getUpdateLightWrapping() {
        return mUpdateLightWrapping;
    }

    public void setCurrentSticker(StickerInfo info) {
        mStickerLiveData.setValue(info);
    }

    public void setCurrentWord(WordInfoExt info) {
        mWordLiveData.setValue(info);
    }
}
