package com.solnero.androidvideochanger.tool;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Opens the virtual live room only after the permission request succeeds. onFinish keeps the shared default.
 */
public final class LiveRoomAction implements PermissionHelper.PermissionCallback {

    public final ToolFragment fragment;

    public LiveRoomAction(ToolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        ToolFragment.openLiveRoom(this.fragment);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
