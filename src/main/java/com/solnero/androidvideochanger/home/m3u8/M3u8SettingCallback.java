/*
 * Permission callback tied to one M3u8SettingActivity: a successful permission request triggers
 * that activity's submit(), and on finish the callback passes itself to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.home.m3u8;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class M3u8SettingCallback implements PermissionHelper.PermissionCallback {
    public final M3u8SettingActivity activity;

    public M3u8SettingCallback(M3u8SettingActivity m3u8SettingActivity) {
        this.activity = m3u8SettingActivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.submit();
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
