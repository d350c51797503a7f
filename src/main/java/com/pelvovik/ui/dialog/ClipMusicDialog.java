/*
 * Shows the page length and the selected length as formatted text, hosts a CropMusicView whose
 * release events go straight to the UpListener passed to the constructor, and offers confirm and
 * close buttons. Both lengths may be set before or after show(): they are kept in fields and
 * written into the views once onCreate has found them.
 */
package com.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.ui.CropMusicView;

/**
 * Crops an audio to fit a page: shows the page length and the selected length; the crop bar
 * reports each release to the UpListener given by the caller.
 */
public class ClipMusicDialog extends Dialog {

    public interface OnButtonClickChangeListener {

        void onClickSure();

        void onClose();
    }

    private final CropMusicView.UpListener mUpListener;
    private OnButtonClickChangeListener mListener;
    private TextView mTvTimeInfo;
    private TextView mTvMusicTime;
    private float mPageDuration;
    private float mMusicTime;

    public ClipMusicDialog(@NonNull Context context, CropMusicView.UpListener upListener) {
        super(context, R.style.dialog_style);
        mUpListener = upListener;
    }

    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listener) {
        mListener = listener;
    }

    /**
     * Page length in seconds.
     */
    public void setPageDuration(float seconds) {
        mPageDuration = seconds;
        // Before onCreate this TextView is still null, so only the field is kept and onCreate
        // applies it. String.valueOf gives the float's default text, e.g. 12.5f shows as "12.5"
        // and 12f as "12.0".
        if (mTvTimeInfo != null) {
            mTvTimeInfo.setText(getContext().getString(R.string.vemultitrack_book_page_duration, String.valueOf(seconds)));
        }
    }

    /**
     * Selected audio length in seconds.
     */
    public void setMusicTime(float seconds) {
        mMusicTime = seconds;
        if (mTvMusicTime != null) {
            mTvMusicTime.setText(getContext().getString(R.string.vemultitrack_book_clip_duration, String.valueOf(seconds)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clip_music);
        mTvTimeInfo = findViewById(R.id.tvDuration);
        mTvMusicTime = findViewById(R.id.tv_time);
        // Re-applies values set before the views existed. If none were set, both default to 0 and
        // show as "0.0".
        setPageDuration(mPageDuration);
        setMusicTime(mMusicTime);
        CropMusicView cropMusicView = findViewById(R.id.trimWave);
        cropMusicView.setUpListener(mUpListener);
        findViewById(R.id.btnSure).setOnClickListener(v -> {
            // Each button dismisses before calling the listener; with a null listener it only
            // closes the dialog.
            dismiss();
            if (mListener != null) {
                mListener.onClickSure();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClose();
            }
        });
    }
}
