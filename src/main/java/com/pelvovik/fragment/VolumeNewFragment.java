package com.pelvovik.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.CollageInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Volume panel of one replaceable media (a page's media or a pip's). The seek bar sets the media's
 * mix factor (0..100) at once; "apply to all" hands the value to the host through OnVolumeListener.
 */
public class VolumeNewFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvVolume;
    private SeekBar sbVolume;
    /**
     * The media whose volume the panel changes: set by setScene or setCollageInfo.
     */
    private MediaObject mMediaObject;
    private OnVolumeListener mListener;

    public static VolumeNewFragment newInstance() {
        Bundle args = new Bundle();
        VolumeNewFragment fragment = new VolumeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnVolumeListener listener) {
        mListener = listener;
    }

    /**
     * The page's first media is the one adjusted.
     */
    public void setScene(Scene scene) {
        if (scene != null && scene.getAllMedia().size() > 0) {
            setMediaObject(scene.getAllMedia().get(0));
        }
    }

    public void setCollageInfo(CollageInfo info) {
        if (info != null) {
            setMediaObject(info.getMediaObject());
        }
    }

    private void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        initValue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_volume_new, container, false);
        tvVolume = $(R.id.tv_volume);
        sbVolume = $(R.id.sb_volume);
        $(R.id.tv_apply_all).setOnClickListener(this);
        $(R.id.tv_sure).setOnClickListener(this);
        initValue();
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvVolume.setText(progress + "%");
                if (fromUser && mMediaObject != null) {
                    mMediaObject.setMixFactor(progress);
                    mMediaObject.refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onPause();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        return mRoot;
    }

    /**
     * Shows the current media's volume; does nothing before the view exists.
     */
    @SuppressLint("SetTextI18n")
    private void initValue() {
        if (sbVolume == null || mMediaObject == null) {
            return;
        }
        sbVolume.setProgress(mMediaObject.getMixFactor());
        tvVolume.setText(mMediaObject.getMixFactor() + "%");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.tv_apply_all) {
                mListener.applyAll(sbVolume.getProgress());
            } else if (v.getId() == R.id.tv_sure) {
                mListener.onSure();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnVolumeListener {

        /**
         * The user started dragging: the host pauses the preview.
         */
        void onPause();

        /**
         * Sets mixFactor on every media of the current media's group.
         */
        void applyAll(int mixFactor);

        void onSure();
    }
}
