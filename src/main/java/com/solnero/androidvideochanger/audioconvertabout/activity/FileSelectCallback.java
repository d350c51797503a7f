/*
 * Permission callback for FileSelectActivity: on success it calls the static startScanner with the
 * held activity. onFinish passes itself to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class FileSelectCallback implements PermissionHelper.PermissionCallback {
	public final FileSelectActivity activity;

	public FileSelectCallback(FileSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so no scan starts when the permission is not granted.
		FileSelectActivity.startScanner(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
