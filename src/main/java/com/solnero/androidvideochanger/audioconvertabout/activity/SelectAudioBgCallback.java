/*
 * Permission callback for SelectAudioBgActivity: on success it calls the static
 * openLocalAudioImport with the held activity. onFinish passes itself to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class SelectAudioBgCallback implements PermissionHelper.PermissionCallback {
	public final SelectAudioBgActivity activity;

	public SelectAudioBgCallback(SelectAudioBgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so the import is not opened without the permission.
		SelectAudioBgActivity.openLocalAudioImport(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
