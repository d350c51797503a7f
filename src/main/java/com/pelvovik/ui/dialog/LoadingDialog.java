/*
 * Shows a non-cancelable loading indicator with a line of text that can be changed after the
 * dialog is built.
 */
package com.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.pelvovik.R;

public class LoadingDialog extends Dialog {

    private TextView mtv_text;

    public LoadingDialog(Context context) {
        this(context, R.style.Dialog_Loading);
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Content is set from the constructor, so the TextView is looked up before the dialog is ever
     * shown. Back and outside taps never close it, which leaves dismissal to the caller.
     */
    private void initView() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        setContentView(R.layout.view_dialog_loading);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mtv_text = (TextView) findViewById(R.id.tv_loading_text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setText(String text) {
        final String finalText = text;
        // Posting to the view's queue applies the text on the UI thread, so setText can be called
        // from a worker thread.
        mtv_text.post(new Runnable() {
            @Override
            public void run() {
                mtv_text.setText(finalText);
            }
        });

    }
}
