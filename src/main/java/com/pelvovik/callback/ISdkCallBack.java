package com.pelvovik.callback;

import android.content.Context;

/**
 * What the editor reports to the app: a finished video's path and the trim screen's choices.
 * flag says which screen: 1 simple recording, 2 record and edit, 3 editor, 4 trim, 5 fixed
 * duration trim.
 */
public interface ISdkCallBack {
    @Deprecated
    void onGetVideoPath(Context context, int flag, String path);

    void onGetVideo(Context context);

    void onGetPhoto(Context context);

    void onGetVideoTrim(Context context, int flag);

    void onGetVideoTrimTime(Context context, int flag, float startTime, float duration);
}
