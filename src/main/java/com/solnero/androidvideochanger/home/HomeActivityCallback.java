package com.solnero.androidvideochanger.home;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Opens a video shared from another app in the home activity only after the media permission
 * request succeeds. onFinish keeps the shared default.
 */
public final class HomeActivityCallback implements PermissionHelper.PermissionCallback {

    public final HomeActivity activity;

    public final String uriString;

    public HomeActivityCallback(HomeActivity activity, String uriString) {
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public final void onSuccess() {
        HomeActivity.openSharedUri(this.activity, this.uriString);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
