package com.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvovik.R;

/**
 * Asked when an audio is longer than its page: keep it whole or crop it. Keeping it leaves closing
 * to the caller, which may refuse with setWarning() instead.
 */
public class AudioToastDiaog extends Dialog {

    public interface OnButtonClickChangeListener {

        void onClickSure();

        void onClipAudio();
    }

    private OnButtonClickChangeListener mListener;
    private View mWarning;

    public AudioToastDiaog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows why keeping the audio whole was refused; the dialog stays open.
     */
    public void setWarning() {
        if (mWarning != null) {
            mWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_toast);
        mWarning = findViewById(R.id.tv_tips_close);
        findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickSure();
            }
        });
        findViewById(R.id.btn_crop).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClipAudio();
            }
        });
    }
}
