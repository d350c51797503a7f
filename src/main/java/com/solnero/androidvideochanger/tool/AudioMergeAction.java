package com.solnero.androidvideochanger.tool;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Opens the audio merge tool only after the permission request succeeds. onFinish keeps the shared default.
 */
public final class AudioMergeAction implements PermissionHelper.PermissionCallback {

    public final ToolFragment fragment;

    public AudioMergeAction(ToolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        ToolFragment.openAudioMerge(this.fragment);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
