/*
 * Permission callback tied to one M3u8InputActivity: when the permission request succeeds it opens
 * that activity's file picker through the static helper, and on finish it passes itself to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.home.m3u8;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class M3u8InputCallback implements PermissionHelper.PermissionCallback {
    public final M3u8InputActivity activity;

    public M3u8InputCallback(M3u8InputActivity m3u8InputActivity) {
        this.activity = m3u8InputActivity;
    }

    @Override
    public final void onSuccess() {
        M3u8InputActivity.openFilePickerStatic(this.activity);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
