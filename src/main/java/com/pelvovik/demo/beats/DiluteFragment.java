/*
 * Lets the user set fade-in and fade-out amounts with two seek bars and reports them to a
 * DiluteListener. The listener's getVolumeInit array gives the starting values and caps the range
 * at the smaller of its first element and 10. Each drag step sends a scaled value through
 * onChangeVolume, and onRefresh follows when the drag ends.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.DiluteListener;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 淡入淡出
 */
public class DiluteFragment extends BaseFragment {

    public static DiluteFragment newInstance() {
        return new DiluteFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_dilute;
    }

    @Override
    public void initView(View view) {
        // Confirm goes through onBackPressed, so this button and the back key both end in the
        // listener's onSure.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView title = $(R.id.tvTitle);
        title.setText(R.string.edit_menu_dilute);

        ExtSeekBar2 volumeIn = $(R.id.sb_volume_in);
        ExtSeekBar2 volumeOut = $(R.id.sb_volume_out);

        volumeIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    // Scales progress as a percent of mMaxDuration: with mMaxDuration 6, progress
                    // 50 gives 3.0. The -1 fills the fade-out slot, so only the fade-in value is
                    // sent.
                    float volumeIn = (progress * mMaxDuration) / 100.0f;
                    mListener.onChangeVolume(volumeIn, -1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // onRefresh is sent once per drag, when the touch ends, while onChangeVolume
                    // fires on every user step.
                    mListener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        volumeOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    // Same scaling as the fade-in bar, with the -1 in the fade-in slot instead.
                    float volumeOut = (progress * mMaxDuration) / 100.0f;
                    mListener.onChangeVolume(-1, volumeOut);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        if (mListener != null) {
            float[] volumeInit = mListener.getVolumeInit();
            // Needs at least three values: [0] caps the range, and [1] and [2] are the starting
            // fade-in and fade-out. For example, [6, 3, 1.5] gives mMaxDuration 6, and with a bar
            // maximum of 100 the bars start at 50 and 25.
            if (volumeInit != null && volumeInit.length > 2) {
                mMaxDuration = Math.min(volumeInit[0], MAX_AUDIO_FADE);
                volumeIn.setProportion(100 / mMaxDuration);
                volumeOut.setProportion(100 / mMaxDuration);
                int progressIn = (int) (volumeInit[1] / mMaxDuration * volumeIn.getMax());

                int progressOut = (int) (volumeInit[2] / mMaxDuration * volumeIn.getMax());

                volumeIn.setProgress(progressIn);
                volumeOut.setProgress(progressOut);

            }
        }
    }


    /**
     * Upper bound for the fade range; mMaxDuration keeps this value until getVolumeInit supplies a
     * smaller one.
     */
    private static final float MAX_AUDIO_FADE = 10.0f;
    private float mMaxDuration = 10.0f;

    private DiluteListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener given through setListener before attach is kept; the host is used only when
        // none was set and it implements DiluteListener.
        if (mListener == null && context instanceof DiluteListener) {
            mListener = (DiluteListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // mListener must be set by now, since it is called here without a check.
        mListener.onSure();
        return 0;
    }

    public void setListener(DiluteListener listener) {
        mListener = listener;
    }

}
