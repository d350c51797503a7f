/*
 * Permission callback tied to one VideoM3u8SelectFragment: once the permission request succeeds it
 * starts that fragment's scan through the static startScan helper, and on finish it passes itself
 * to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.home.m3u8;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class VideoM3u8SelectCallback implements PermissionHelper.PermissionCallback {
    public final VideoM3u8SelectFragment fragment;

    public VideoM3u8SelectCallback(VideoM3u8SelectFragment videoM3u8SelectFragment) {
        this.fragment = videoM3u8SelectFragment;
    }

    @Override
    public final void onSuccess() {
        VideoM3u8SelectFragment.startScan(this.fragment);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
