/*
 * release dismisses the held progress dialog through DialogUtils.dismissSafely when one is
 * present, and otherwise does nothing.
 */
package com.solnero.androidvideochanger.record.utils;

import org.jetbrains.annotations.Nullable;

public class DialogReleaser {

    @Nullable
    private LbProgressDialogC progressDialog = null;

    private void dismissDialog() {
        if (progressDialog != null) {
            DialogUtils.dismissSafely(progressDialog);
        }
    }

    public void release() {
        dismissDialog();
    }
}
