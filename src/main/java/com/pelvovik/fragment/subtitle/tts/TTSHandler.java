/*
 * Base for the TTS panels: binds the speed ruler and an optional pitch seekbar to the TTS item
 * supplied by the Callback. It calls Callback.preview when a drag ends on a changed value, or when
 * reset changes a setting. Subclasses call initAdjust with the panel view and implement release.
 * setProgress does nothing for controls that have not been bound.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.RulerSeekbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public abstract class TTSHandler {

    private RulerSeekbar mRsSpeed;
    private TextView mTvSpeed;
    private ExtSeekBar2 mPitchSb;
    Context mContext;
    /**
     * Speed shown in the label; it follows the drag and starts at 1.0.
     */
    private float mNewSpeed = 1.0f;
    /**
     * Keeps one decimal and a leading digit, e.g. 1 gives "1.0" and 0.5 gives "0.5".
     */
    private DecimalFormat format = new DecimalFormat("##0.0");
    abstract void release();

    Callback mCallback;

    public TTSHandler(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;

    }

    private void initSpeed(View parent) {
        mRsSpeed = (RulerSeekbar) parent.findViewById(R.id.rs_speed);
        mTvSpeed = (TextView) parent.findViewById(R.id.tv_speed);
        // Runs after pending work on the ruler's queue, by which time setProgress in initAdjust
        // has already loaded the item's speed into mNewSpeed.
        mRsSpeed.post(() -> {
            resetSpeedText();
            mRsSpeed.setValue(mNewSpeed);
        });
        mRsSpeed.setOnSeekListener(new RulerSeekbar.OnSeekListener() {
            float nLast = 1.0f;//拖动开始时的语速值，默认为1

            @Override
            public void onSeek(float value) {
                mNewSpeed = value;
                resetSpeedText();
            }

            @Override
            public void onSeekEnd(float value) {
                mNewSpeed = value;
                resetSpeedText();
                // The item's speed only changes when the drag ends; onSeek just updates the label.
                mCallback.getTTSItem().setSpeed(value);
                // Preview only when the speed differs from the item's value at drag start.
                if (value != nLast) {
                    mCallback.preview();
                }
            }

            @Override
            public void onSeekStart(float value) {
                nLast = mCallback.getTTSItem().getSpeed();
                mNewSpeed = value;
                resetSpeedText();

            }
        });
    }

    private void resetSpeedText() {
        String value = format.format(mNewSpeed);
        mTvSpeed.setText(mContext.getString(R.string.speed_show, value));
    }

    /**
     * Binds the pitch bar only when supportTTSPitch is true, then always binds speed and loads
     * both from the item. The bar range 0 to 100 maps to a pitch from 0 to 1, e.g. progress 50
     * gives 0.5.
     */
    void initAdjust(View parent, boolean supportTTSPitch) {
        mPitchSb = (ExtSeekBar2) parent.findViewById(R.id.pitch);
        mPitchSb.setFictitiousCv(true);
        parent.findViewById(R.id.pitchLayout).setVisibility(supportTTSPitch ? View.VISIBLE : View.GONE);//是否支持pitch调节
        if (supportTTSPitch) {
            mPitchSb.setMax(100);
            mPitchSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                private float nLast;
                //更新pitch值，保存pitch值，比对若改变重新播放

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//改变
                    if (fromUser) {
                        // Only user drags write the item, so the setProgress calls in this class
                        // do not write back.
                        mCallback.getTTSItem().setPitch(progress * 1.0f / mPitchSb.getMax());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {//按下
                    nLast = mCallback.getTTSItem().getPitch();
                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {//松开
                    float value = seekBar.getProgress() * 1.0f / mPitchSb.getMax();
                    mCallback.getTTSItem().setPitch(value);
                    if (value != nLast) {
                        mCallback.preview();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
        }

        initSpeed(parent);
        setProgress();
    }

    /**
     * Restores speed 1 and pitch 0.5 (the middle of the bar) and previews only if either value
     * actually changed.
     */
    public void reset() {
        float speed = mCallback.getTTSItem().getSpeed();
        float pitch = mCallback.getTTSItem().getPitch();
        mCallback.getTTSItem().setSpeed(1f);
        mCallback.getTTSItem().setPitch(0.5f);
        setProgress();
        if (speed != 1f || pitch != 0.5f) {
            mCallback.preview();
        }
    }

    public void setProgress() {
        if (mRsSpeed != null) {
            mNewSpeed = mCallback.getTTSItem().getSpeed();
            mRsSpeed.setValue(mNewSpeed);
            resetSpeedText();
        }

        if (mPitchSb != null) {
            // Converts pitch to bar progress with truncation, e.g. 0.5 gives 50 and 0.337 gives
            // 33.
            mPitchSb.setProgress((int) (mCallback.getTTSItem().getPitch() / 1.0F * mPitchSb.getMax()));
        }
    }
}
