/*
 * Shows a dialog anchored at the bottom of the screen with three actions: two forward to an
 * optional listener and the third only closes it. Each action calls dismiss() first and then the
 * listener, so the listener runs after this dialog has been asked to close.
 */
package com.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.pelvovik.R;

/**
 * Asked when the page already has a voice clip: remove that clip, or make a new one.
 */
public class AddTxtToAudioDialog extends Dialog {

    public interface OnButtonClickChangeListener {

        void onCloseAudio();

        void onNewAdd();
    }

    private OnButtonClickChangeListener mListener;

    public AddTxtToAudioDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_txt_to_audio);
        // getWindow() may return null, so the window is checked before being moved to the bottom.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tvClearSound).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCloseAudio();
            }
        });
        findViewById(R.id.tv_generate_dubbing).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onNewAdd();
            }
        });
        // Cancel only dismisses; no listener method is called for it.
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }
}
