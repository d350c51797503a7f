/*
 * Builds a confirmation dialog from a layout with a sure and a cancel button, each forwarding its
 * click to an optional OnLoadingListener. Settings are collected on the Builder and applied only
 * when create() runs, so setter calls made after create() do not reach a dialog that is already
 * built.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvovik.R;

/**
 * Asks before tracking again: a new tracking run replaces the key frames of the last one.
 */
public class TrackToast extends Dialog {

    public TrackToast(@NonNull Context context) {
        // Every instance, including those the Builder makes, uses the R.style.Dialog_Loading
        // theme.
        super(context, R.style.Dialog_Loading);
    }

    public interface OnLoadingListener {
        void onSure();

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        /**
         * Both flags default to true, so unless the setters are called the dialog closes on back
         * and on a touch outside it.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnLoadingListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setListener(OnLoadingListener listener) {
            this.listener = listener;
            return this;
        }

        public TrackToast create() {
            TrackToast dialog = new TrackToast(context);
            // The content view must be set before the findViewById calls below, or the button
            // lookups would find nothing.
            dialog.setContentView(R.layout.vemultitrack_dialog_track_toast);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Neither button dismisses the dialog; closing it is left to the listener. With a null
            // listener both taps do nothing.
            dialog.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSure();
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
