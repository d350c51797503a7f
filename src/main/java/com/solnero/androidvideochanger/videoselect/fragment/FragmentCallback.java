/*
 * Connects permission results to VideoSelectFragment: when permission is granted, the fragment's
 * scan starts, and when it is refused, PermissionCallbackDefaults.onFailure gets this callback.
 */
package com.solnero.androidvideochanger.videoselect.fragment;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class FragmentCallback implements PermissionHelper.PermissionCallback {
    public final VideoSelectFragment fragment;

    public FragmentCallback(VideoSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.elvivik.allcommon.utils.PermissionHelper.PermissionCallback
    public final void onSuccess() {
        this.fragment.startScan();
    }

    @Override
    public void onFailure() {
        // Failure handling is left to the shared default rather than to the fragment.
        PermissionCallbackDefaults.onFailure(this);
    }
}
