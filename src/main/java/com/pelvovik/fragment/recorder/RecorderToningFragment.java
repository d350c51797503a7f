/*
 * Edits four picture settings, each on its own SeekBar, all held in one IMediaParamImp object.
 * initView binds each bar to one getter and setter pair of that object and seeds the bar from the
 * getter. Only a drag by the user converts the progress back to -1..1, writes it with the setter
 * and then hands the whole object to OnToningListener.onData. The filter text asks the callback to
 * switch panels. The "sure" button and back both close the panel through
 * OnRecorderFragmentListener.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.utils.IMediaParamImp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The live room's toning panel: brightness, contrast, saturation and temperature, each -1..1 with
 * 0 in the middle of its bar. Every change hands the whole set to OnToningListener.onData.
 */
public class RecorderToningFragment extends BaseFragment {

    public interface OnToningListener {

        /**
         * Switch to the filter panel.
         */
        void onFilter();

        void onData(IMediaParamImp imp);
    }

    /**
     * A single instance is shared by all four bars, so every onData call gets the same object,
     * holding the current values of all four settings.
     */
    private final IMediaParamImp mMediaParamImp = new IMediaParamImp();
    private OnToningListener mCallback;
    private OnRecorderFragmentListener mListener;

    public static RecorderToningFragment newInstance() {
        return new RecorderToningFragment();
    }

    public void setCallback(OnToningListener callback) {
        mCallback = callback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnRecorderFragmentListener) {
            mListener = (OnRecorderFragmentListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_toning;
    }

    @Override
    public void initView(View view) {
        // The getter is read once, here; the setter reference writes into the shared object on
        // every user change.
        initSeekBar(R.id.sb_brightness, mMediaParamImp.getBrightness(), mMediaParamImp::setBrightness);
        initSeekBar(R.id.sb_contrast, mMediaParamImp.getContrast(), mMediaParamImp::setContrast);
        initSeekBar(R.id.sb_saturation, mMediaParamImp.getSaturation(), mMediaParamImp::setSaturation);
        initSeekBar(R.id.sb_temperature, mMediaParamImp.getTemperature(), mMediaParamImp::setTemperature);
        $(R.id.tv_filter).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onFilter();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Progress 0..100 stands for -1..1: 50 is 0, 75 is 0.5.
     */
    private void initSeekBar(@IdRes int id, float value, ValueListener listener) {
        SeekBar seekBar = $(id);
        // For example, -0.5 gives 25 and 1 gives 100; the cast truncates, so 0.333 gives 66.
        seekBar.setProgress((int) (value * 50 + 50));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress during setup also reports a change, but with fromUser false, so
                // seeding the bar neither writes the value back nor calls onData.
                if (fromUser) {
                    // 50f keeps the division in float: 25 gives -0.5, while integer division could
                    // only give -1, 0 or 1.
                    listener.onValue((progress - 50) / 50f);
                    if (mCallback != null) {
                        // Runs after the setter, so the receiver already sees the new value.
                        mCallback.onData(mMediaParamImp);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Back closes the panel.
     */
    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    /**
     * Lets initSeekBar write into any one of the four settings without knowing which one it is.
     */
    private interface ValueListener {
        void onValue(float value);
    }
}
