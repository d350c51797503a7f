/*
 * Permission callback tied to one LbRecorderActivity: a granted request starts recording through
 * startRecordingWithPermission, and a finished request hands this callback to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.record;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class RecorderCallback implements PermissionHelper.PermissionCallback {

    public final LbRecorderActivity activity;

    public RecorderCallback(LbRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.startRecordingWithPermission();
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }

}
