package com.dalrivio.publik.ui;

import android.content.Context;

/**
 * A progress dialog with a message (a download of the SDK's resources).
 */
public class ExtProgressDialog extends HorizontalProgressDialog {

    public ExtProgressDialog(Context context, String message) {
        super(context, message);
    }
}
