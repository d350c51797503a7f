/*
 * Permission callback for ImportAudioActivity: on success it calls the static startScan with the
 * held activity. onFinish passes itself to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class ImportAudioCallback implements PermissionHelper.PermissionCallback {
	public final ImportAudioActivity activity;

	public ImportAudioCallback(ImportAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so no scan starts when the permission request fails.
		ImportAudioActivity.startScan(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
