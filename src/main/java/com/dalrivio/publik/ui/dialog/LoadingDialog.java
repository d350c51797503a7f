/*
 * Spinner dialog whose text the caller updates through setProgress. It can only be made through
 * Builder, which sets whether back and outside touches close it and sets one listener. The cancel
 * text dismisses the dialog and calls that listener itself. Closing by back or outside touch
 * reaches the listener through the dialog's own cancel listener, set in create.
 */
package com.dalrivio.publik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with a progress text and a cancel button that tells the listener.
 */
public class LoadingDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    private final TextView mTvProgress;

    private LoadingDialog(Context context, OnCancelListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTvProgress = new TextView(context);
        mTvProgress.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(mTvProgress);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, padding / 2, padding, padding / 2);
        cancel.setOnClickListener(v -> {
            // dismiss, unlike cancel, does not fire the OnCancelListener set in create, so a tap
            // here calls the listener once, not twice.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setProgress(String text) {
        mTvProgress.setText(text);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Both default to true: without these setters the dialog closes on back and on an outside
         * touch, and each of those calls the listener.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnCancelListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setListener(OnCancelListener listener) {
            mListener = listener;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext, mListener);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // With no listener, the cancel text still dismisses and back or outside touch still
            // closes, but nothing is told.
            final OnCancelListener listener = mListener;
            if (listener != null) {
                dialog.setOnCancelListener(d -> listener.onCancel());
            }
            return dialog;
        }
    }
}
