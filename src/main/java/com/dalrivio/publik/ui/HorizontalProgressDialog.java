/*
 * Builds a dialog in code: a vertical layout with a title text, a full-width horizontal progress
 * bar and a cancel text. The caller sizes the bar with setMax and moves it with setProgress.
 * Tapping cancel only calls the listener set through setOnCancelClickListener, so that listener
 * has to close the dialog.
 */
package com.dalrivio.publik.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Export progress: a title, a horizontal bar and a cancel button that tells the listener.
 */
public class HorizontalProgressDialog extends Dialog {

    public interface onCancelClickListener {
        void onCancel();
    }

    private final ProgressBar mProgressBar;
    private onCancelClickListener mCancelClickListener;

    public HorizontalProgressDialog(Context context, String title) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 32 px at density 2; the cancel text gets half of it above.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        layout.addView(tvTitle);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(0, padding / 2, 0, 0);
        cancel.setOnClickListener(v -> {
            // With no listener set yet, a tap does nothing and the dialog stays open.
            if (mCancelClickListener != null) {
                mCancelClickListener.onCancel();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setOnCancelClickListener(onCancelClickListener listener) {
        mCancelClickListener = listener;
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
}
