package com.dalrivio.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// TEMP: cam-core's CameraViewModel replaces this.
public class CameraViewModel extends ViewModel {
    private final MutableLiveData<Float> mBeauty = new MutableLiveData<>(0f);
    private final MutableLiveData<Float> mWhitening = new MutableLiveData<>(0f);
    private final MutableLiveData<Float> mRuddy = new MutableLiveData<>(0f);

    public MutableLiveData<Float> getLiveBeauty() {
        return mBeauty;
    }

    public MutableLiveData<Float> getLiveWhitening() {
        return mWhitening;
    }

    public MutableLiveData<Float> getLiveRuddy() {
        return mRuddy;
    }
}
