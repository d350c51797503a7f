/*
 * Keying panel of the live room. It reads the current segmentation, green screen and slider values
 * from the activity-scoped LiveRoomViewModel to set its controls, then writes each change back.
 * Each checkbox is set before its listener is attached, so restoring the state does not write it
 * back again. The group of green screen settings is visible only while green screen keying is on.
 * The bars work in 0..100 while the model holds 0..1.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The live room's keying panel: portrait segmentation on or off, green screen keying on or off,
 * and for the green screen its similarity (sigma space) and edge light (light wrapping), 0..1.
 * Everything goes to the room's LiveRoomViewModel.
 */
public class SegmentFragment extends BaseFragment {

    private LiveRoomViewModel mViewModel;
    private OnRecorderFragmentListener mListener;

    public static SegmentFragment newInstance() {
        return new SegmentFragment();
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
        return R.layout.fragment_live_segment;
    }

    @Override
    public void initView(View view) {
        // The same activity-scoped ViewModel that the room's other panels use.
        mViewModel = new ViewModelProvider(requireActivity()).get(LiveRoomViewModel.class);
        View greenScreen = $(R.id.ll_green_screen);
        CheckBox cbSegment = $(R.id.cb_segment);
        // Set before the listener is attached, so restoring the box does not call setSegment.
        cbSegment.setChecked(mViewModel.isSegment());
        cbSegment.setOnCheckedChangeListener((buttonView, isChecked) -> mViewModel.setSegment(isChecked));
        CheckBox cbGreenScreen = $(R.id.cb_green_screen);
        cbGreenScreen.setChecked(mViewModel.isGreenScreen());
        // Matches the settings group to the stored state each time the panel's view is built.
        greenScreen.setVisibility(mViewModel.isGreenScreen() ? View.VISIBLE : View.GONE);
        cbGreenScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.setGreenScreen(isChecked);
            greenScreen.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // Each bar is bound directly to its LiveData, so slider moves reach the model with no
        // extra step.
        initSeekBar(R.id.sb_sigma_space, mViewModel.getUpdateSigmaSpace());
        initSeekBar(R.id.sb_light_wrapping, mViewModel.getUpdateLightWrapping());
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The bar shows the value (0..1) in 0..100 and posts each change to data.
     */
    private void initSeekBar(@IdRes int id, MutableLiveData<Float> data) {
        SeekBar seekBar = $(id);
        Float value = data.getValue();
        // For example 0.35 shows as 35; the cast truncates, so 0.356 also shows as 35, and a null
        // value shows as 0.
        seekBar.setProgress(value != null ? (int) (value * 100) : 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are posted, so the setProgress above does not write the rounded
                // value back.
                if (fromUser) {
                    // Progress 35 becomes 0.35.
                    data.setValue(progress / 100f);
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
}
