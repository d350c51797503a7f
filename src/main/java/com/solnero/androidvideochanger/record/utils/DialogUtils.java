/*
 * Helper that dismisses a dialog while tolerating a null dialog and any exception thrown by
 * dismiss.
 */
package com.solnero.androidvideochanger.record.utils;

import android.app.Dialog;

import org.jetbrains.annotations.Nullable;

public class DialogUtils {



    public static void dismissSafely(@Nullable Dialog dlg) {
        if (dlg != null) {
            try {
                // Any exception from dismiss is swallowed, so callers get no signal that it
                // failed.
                dlg.dismiss();
            } catch (Exception e) {
            }
        }
    }


}
