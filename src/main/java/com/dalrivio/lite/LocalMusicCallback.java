package com.dalrivio.lite;

import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Once the storage permission is granted, opens the matting screen's picker of the device's songs.
 */
public final class LocalMusicCallback implements PermissionHelper.PermissionCallback {

    public final VideoMattingActivity activity;

    public LocalMusicCallback(VideoMattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        VideoMattingActivity.openLocalMusic(activity);
    }
}
