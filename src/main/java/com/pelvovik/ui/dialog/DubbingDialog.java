/*
 * Confirmation dialog whose content, including a replace check box, is built in the constructor,
 * so isChecked() works even before show(). Its buttons pass this dialog with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the given listeners and never dismiss it themselves. Closing is up to the
 * listeners, and a null listener leaves its button inert.
 */
package com.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.pelvovik.R;

/**
 * Asks what to do with a new voice-over: add it, or (when the box is ticked) replace the one the
 * subtitle already has.
 */
public class DubbingDialog extends Dialog {

    private final CheckBox cbReplace;

    public DubbingDialog(@NonNull Context context, DialogInterface.OnClickListener positiveListener,
                         DialogInterface.OnClickListener negativeListener) {
        super(context, R.style.Dialog_Loading);
        setContentView(R.layout.vemultitrack_dialog_dubbing);
        cbReplace = findViewById(R.id.cbReplace);
        findViewById(R.id.btnSure).setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    public boolean isChecked() {
        return cbReplace.isChecked();
    }
}
