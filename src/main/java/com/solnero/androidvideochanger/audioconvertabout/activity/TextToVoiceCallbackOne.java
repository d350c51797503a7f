/*
 * Permission callback for TextToVoiceActivity: on success it calls the static
 * requestStorageManagerAccess with the held activity. onFinish passes itself to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class TextToVoiceCallbackOne implements PermissionHelper.PermissionCallback {
	public final TextToVoiceActivity activity;

	public TextToVoiceCallbackOne(TextToVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so this follow-up request is made only after the first
		// permission is granted.
		TextToVoiceActivity.requestStorageManagerAccess(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
