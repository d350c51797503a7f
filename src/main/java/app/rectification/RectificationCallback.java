/*
 * Bridges a permission request to the edit activity: when the permission helper reports success,
 * the held activity's image picker is started.
 */
package app.rectification;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.hd.rectificationlib.RectificationEditDataActivity;

/**
 * Callback for RectificationEditDataActivity.
 * Starts the image picker on success.
 */
public final class RectificationCallback implements PermissionHelper.PermissionCallback {

    public final RectificationEditDataActivity activity;

    public RectificationCallback(RectificationEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        RectificationEditDataActivity.startImagePicker(activity);
    }

    @Override
    public void onFinish() {
        // Defers to the interface's default finish handling and adds nothing of its own.
        PermissionHelper.PermissionCallback.super.onFinish();
    }
}
