package com.dalrivio.lite;

import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Once the storage permission is granted, opens the matting screen's picker of the sound of the device's videos.
 */
public final class LocalVideoMusicCallback implements PermissionHelper.PermissionCallback {

    public final VideoMattingActivity activity;

    public LocalVideoMusicCallback(VideoMattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        VideoMattingActivity.openLocalVideoMusic(activity);
    }
}
