/*
 * Permission callback that, once permission is granted, opens the recording screen through
 * RecordFloatActions using the context given at construction; onFinish hands the callback to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.recorde.floatwindow;

import android.content.Context;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class FloatWindowLauncher implements PermissionHelper.PermissionCallback {

    /**
     * Kept for the life of this callback and passed unchanged to launchRecordingScreen.
     */
    public final Context context;

    public FloatWindowLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        RecordFloatActions.INSTANCE.launchRecordingScreen(this.context);
    }

    @Override // com.elvivik.allcommon.utils.PermissionHelper.PermissionCallback
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
