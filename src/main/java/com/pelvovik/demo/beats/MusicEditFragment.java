/*
 * Shows the current music's name and a volume bar, and writes the bar's progress straight into the
 * SoundInfo's mix factor as the user drags. resetData pulls the name and mix factor from the
 * MusicListener. Back is never consumed here.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.MusicListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MusicEditFragment extends BaseFragment {

    public static MusicEditFragment newInstance() {
        return new MusicEditFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music;
    }

    @Override
    public void initView(View view) {
        // The views must be looked up before resetData fills them.
        initView();
        resetData();
    }


    private TextView mTvName;
    private ExtSeekBar2 mMusicVolume;

    private MusicListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast is unchecked, so a host that does not implement MusicListener fails here with
        // ClassCastException.
        mListener = (MusicListener) context;
    }

    public void resetData() {
        // Skips until there is a listener and the fragment is added, so callers may call it early
        // without effect.
        if (mListener == null || !isAdded()) {
            return;
        }

        SoundInfo soundInfo = mListener.getMusic();
        if (soundInfo != null) {
            // Progress and mix factor use the same scale, with no conversion: a mix factor of 80
            // sets progress 80.
            mMusicVolume.setProgress(soundInfo.getMixFactor());
            mTvName.setText(soundInfo.getName());
        }
    }

    private void initView() {
        mTvName = $(R.id.tvMusicName);

        mMusicVolume = $(R.id.sb_volume);
        mMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back, so the setProgress call in resetData does not feed
                // the value back into the SoundInfo.
                if (fromUser) {
                    SoundInfo soundInfo = mListener.getMusic();
                    if (soundInfo != null) {
                        soundInfo.setMixFactor(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @Override
    public int onBackPressed() {
        // Returns -1, the value that MusicActivity's back handling treats as not consumed.
        return -1;
    }

}
