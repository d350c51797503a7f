/*
 * Permission callback for DocumentImportActivity: on success it calls the static selectOtherFile
 * with the stored activity. onFinish passes itself to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;

public final class DocumentImportCallbackTwo implements PermissionHelper.PermissionCallback {
	public final DocumentImportActivity activity;

	public DocumentImportCallbackTwo(DocumentImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// Runs only on the success path, so selectOtherFile is skipped when the permission request
		// fails.
		DocumentImportActivity.selectOtherFile(this.activity);
	}

	@Override
	public void onFinish() {
		PermissionCallbackDefaults.discard(this);
	}
}
