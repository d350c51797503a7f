package com.dalrivio.publik;

/**
 * What the SDK's screens share about the video being edited: its length in ms.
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
}
