package com.pelvovik.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the book editor shared with its views: whether the video is playing.
 */
public class BookViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mPlayLiveData = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getPlayLiveData() {
        return mPlayLiveData;
    }

    /**
     * True when playback starts, false when it pauses or stops; observers switch the play button.
     */
    public void setDraftStatue(boolean playing) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mPlayLiveData.setValue(playing);
        } else {
            mPlayLiveData.postValue(playing);
        }
    }
}
