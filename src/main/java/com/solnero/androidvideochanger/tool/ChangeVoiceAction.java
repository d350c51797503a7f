/*
 * Permission callback used by handleVideoToolClick for the audio change-voice item. On success it
 * opens the audio import screen through ToolFragment.openChangeVoice, and onFinish keeps the
 * library default.
 */
package com.solnero.androidvideochanger.tool;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class ChangeVoiceAction implements PermissionHelper.PermissionCallback {

    public final ToolFragment fragment;

    public ChangeVoiceAction(ToolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        ToolFragment.openChangeVoice(this.fragment);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
