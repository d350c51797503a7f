package com.dalrivio.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.Music;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

/**
 * State of the recorder screen shared by the activity and its panels: camera side, aspect type,
 * zoom, filter, white balance, skin beauty, music and the recorded clips.
 */
public class CameraViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mIsFront = new MutableLiveData<>(true);
    private final MutableLiveData<Integer> mRecordAspType = new MutableLiveData<>(0);
    private final MutableLiveData<Float> mZoomValue = new MutableLiveData<>(1f);
    private final MutableLiveData<VisualFilterConfig> mFilter = new MutableLiveData<>();
    // NaN keeps the filter's own default strength.
    private final MutableLiveData<Float> mFilterValue = new MutableLiveData<>(Float.NaN);
    // An empty balance keeps the recorder's own white balance.
    private final MutableLiveData<String> mWhiteBalance = new MutableLiveData<>("");
    private final MutableLiveData<Float> mBeauty = new MutableLiveData<>(0f);
    private final MutableLiveData<Float> mWhitening = new MutableLiveData<>(0f);
    private final MutableLiveData<Float> mRuddy = new MutableLiveData<>(0f);
    private final MutableLiveData<Music> mMusic = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<MediaObject>> mRecordVideoList = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<Boolean> getIsFront() {
        return mIsFront;
    }

    public MutableLiveData<Integer> getRecordAspType() {
        return mRecordAspType;
    }

    public MutableLiveData<Float> getZoomValueLiveData() {
        return mZoomValue;
    }

    /**
     * The zoom shown by the menu, rounded to one decimal (1.0 to the camera's maximum).
     */
    public void updateZoom(float zoom) {
        mZoomValue.postValue(Math.round(zoom * 10) / 10f);
    }

    public MutableLiveData<VisualFilterConfig> getFilterLiveData() {
        return mFilter;
    }

    public MutableLiveData<Float> getFilterValueLiveData() {
        return mFilterValue;
    }

    public MutableLiveData<String> getWhiteBalance() {
        return mWhiteBalance;
    }

    public MutableLiveData<Float> getLiveBeauty() {
        return mBeauty;
    }

    public MutableLiveData<Float> getLiveWhitening() {
        return mWhitening;
    }

    public MutableLiveData<Float> getLiveRuddy() {
        return mRuddy;
    }

    /**
     * Posts the current beauty values again, so their observers apply them to a freshly prepared
     * recorder.
     */
    public void postBeauty() {
        mBeauty.postValue(mBeauty.getValue());
        mWhitening.postValue(mWhitening.getValue());
        mRuddy.postValue(mRuddy.getValue());
    }

    public MutableLiveData<Music> getMusicMutableLiveData() {
        return mMusic;
    }

    public MutableLiveData<ArrayList<MediaObject>> getRecordVideoList() {
        return mRecordVideoList;
    }

    /**
     * Removes the last recorded clip and returns it (null when there is none).
     */
    public MediaObject removeLast() {
        ArrayList<MediaObject> list = mRecordVideoList.getValue();
        if (list == null || list.isEmpty()) {
            return null;
        }
        MediaObject last = list.remove(list.size() - 1);
        mRecordVideoList.setValue(list);
        return last;
    }
}
