/*
 * Lets the user pick one page's play length and report it. onCreate reads the starting duration
 * from the arguments and clamps it. onCreateView maps that duration onto an integer seek bar in
 * which each step is 0.1 s, and the bar's listener turns progress back into seconds in mDuration.
 * onClick hands mDuration to ClickListener along with the check box state. The close and complete
 * buttons do nothing until setClickListenr has supplied a listener.
 */
package com.pelvovik.fragment.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Page duration panel of the book editor: the seek bar picks a length from MIN_DURATION to
 * MAX_DURATION seconds in steps of 0.1 s; "complete" hands it to the host with whether it applies
 * to every page.
 */
public class DurationFragment extends BaseFragment implements View.OnClickListener {

    private static final float MIN_DURATION = 0.5f;
    private static final float MAX_DURATION = 10f;

    private TextView tvDuration;
    private SeekBar sbDuration;
    private CheckBox cbAll;
    /**
     * Seconds; from the "duration" argument, then the seek bar.
     */
    private float mDuration = MIN_DURATION;
    private ClickListener clickListener;

    public static DurationFragment newInstance(float duration) {
        Bundle args = new Bundle();
        args.putFloat("duration", duration);
        DurationFragment fragment = new DurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Clamps into [MIN_DURATION, MAX_DURATION]: 12 becomes 10 and 0.2 becomes 0.5, while a
            // missing key yields MIN_DURATION.
            mDuration = Math.max(MIN_DURATION, Math.min(MAX_DURATION, arguments.getFloat("duration", MIN_DURATION)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_duration, container, false);
        tvDuration = $(R.id.tv_duration);
        sbDuration = $(R.id.sb_duration);
        cbAll = $(R.id.cb_all);
        $(R.id.img_close).setOnClickListener(this);
        $(R.id.tv_complete).setOnClickListener(this);
        // Progress counts tenths of a second above the minimum, so (10 - 0.5) * 10 gives a max of
        // 95 steps.
        sbDuration.setMax(Math.round((MAX_DURATION - MIN_DURATION) * 10));
        // Example: 2.3 s gives round(1.8 * 10) = 18. This runs before the listener below is
        // attached, so it does not rewrite mDuration, which is why showDuration is called by hand
        // next.
        sbDuration.setProgress(Math.round((mDuration - MIN_DURATION) * 10));
        showDuration();
        sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping above: progress 18 gives 0.5 + 1.8 = 2.3 s, and progress
                // 0 and 95 give the two limits.
                mDuration = MIN_DURATION + progress / 10f;
                showDuration();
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
        return mRoot;
    }

    private void showDuration() {
        // Relies on tvDuration, which onCreateView finds before its first call; the string
        // resource formats the float seconds.
        tvDuration.setText(getString(R.string.vemultitrack_page_duration, mDuration));
    }

    public void setClickListenr(ClickListener listenr) {
        this.clickListener = listenr;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener both buttons are ignored, but the click is still tracked.
        if (clickListener != null) {
            if (v.getId() == R.id.img_close) {
                clickListener.onClose();
            } else if (v.getId() == R.id.tv_complete) {
                clickListener.onComplete(cbAll.isChecked(), mDuration);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ClickListener {
        void onClose();

        /**
         * @param isAll    true: every page gets the duration
         * @param duration seconds
         */
        void onComplete(boolean isAll, float duration);
    }
}
