package com.dalrivio.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// TEMP (cam-menu): minimal stand-in until part/cam-core's CameraViewModel is merged.
public class CameraViewModel extends ViewModel {
    private final MutableLiveData<String> whiteBalance = new MutableLiveData<>();

    public MutableLiveData<String> getWhiteBalance() {
        return whiteBalance;
    }
}
