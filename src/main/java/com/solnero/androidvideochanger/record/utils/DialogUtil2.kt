/*
 * Null-tolerant helpers for showing, querying and dismissing a Dialog. show and dismiss are called
 * only when the dialog's current showing state calls for it. Exceptions from show are logged, and
 * exceptions from dismiss are ignored. The activity-gated variant first checks the activity's
 * isActive extension.
 */
package com.solnero.androidvideochanger.record.utils

import android.app.Activity
import android.app.Dialog
import android.util.Log
import app.activity.isActive

object DialogUtil2 {

fun showDialog(dialog: Dialog?) {
    if (dialog == null) {
        return
    }
    // Skipping a dialog that is already showing makes repeated calls harmless.
    if (!dialog.isShowing) {
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.e("Wrenna", "errorException = " + e.message)
        }
    }
}

fun isDialogShowing(dialog: Dialog?): Boolean {
    if (dialog == null) {
        return false
    }
    return dialog.isShowing
}

fun dismissDialog(dialog: Dialog?) {
    if (dialog == null) {
        return
    }
    if (dialog.isShowing) {
        try {
            // Any exception here is silently ignored.
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}

/**
 * The dialog is shown only while the activity is active.
 */
fun showDialogIfActive(dialog: Dialog?, activity: Activity) {
    if (activity.isActive) {
        showDialog(dialog)
    }
}
}
