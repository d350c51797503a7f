/*
 * Permission callback for TextToVoiceActivity: on success it calls the static
 * requestAudioFilePermission with the stored activity. onFinish passes itself to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class TextToVoiceCallbackTwo implements PermissionHelper.PermissionCallback {
	public final TextToVoiceActivity activity;

	public TextToVoiceCallbackTwo(TextToVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so this second request follows only a granted first one.
		TextToVoiceActivity.requestAudioFilePermission(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
