/*
 * Permission callback for TextToVoiceActivity: on success it calls the static convertIfTextPresent
 * with the held activity. onFinish passes itself to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class TextToVoiceCallbackThree implements PermissionHelper.PermissionCallback {
	public final TextToVoiceActivity activity;

	public TextToVoiceCallbackThree(TextToVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so no conversion is attempted when the permission is not
		// granted.
		TextToVoiceActivity.convertIfTextPresent(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
