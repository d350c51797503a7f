package com.pelvovik.demo.live;

import android.app.Activity;

import com.alvaza.recorder.api.RecorderCore;

/**
 * Pushes the live room's picture to a streaming address: the recorder records straight to the
 * address, and the push counts as running from the recorder's begin to its end.
 */
public class LivePushHandler {

    private final Activity mActivity;
    private float mAspectRatio;
    private String mUrl;
    private boolean mPushing;

    public LivePushHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * The width / height of the pushed picture.
     */
    public void init(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    /**
     * Starts recording to the streaming address.
     */
    public void start(String url) {
        mUrl = url;
        RecorderCore.startRecord(url);
    }

    public void startPush() {
        mPushing = true;
    }

    public void stopPush() {
        mPushing = false;
    }

    public void destroy() {
        if (mPushing && RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
        }
        mPushing = false;
        mUrl = null;
    }
}
