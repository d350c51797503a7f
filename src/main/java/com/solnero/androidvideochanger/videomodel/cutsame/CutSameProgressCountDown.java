/*
 * Counts down while showing a rising percentage in a TextView. On each tick it reads the number
 * shown and raises it. When the timer ends it reports onFinish with an empty message to the
 * listener.
 */
package com.solnero.androidvideochanger.videomodel.cutsame;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CutSameProgressCountDown extends CountDownTimer {

    private CutSameProgressListener mListener;
    private TextView mTextView;
    private long mFailTime;

    /**
     * @param millisInFuture    从开始调用start()方法到倒计时完成时的总毫秒
     * @param countDownInterval 每次显示倒计时渐变的毫秒
     */
    public CutSameProgressCountDown(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mFailTime = millisInFuture;
        this.mTextView = textView;
    }

    private void setTextValue(String value) {
        if (mTextView == null) {
            return;
        }
        mTextView.setText(value);
    }


    public void setListener(CutSameProgressListener listener) {
        mListener = listener;
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing advances unless a listener is set.
        if (mListener != null) {
            // Progress is read back from the text, so the view must already show an integer, such
            // as 0, before start().
            int progress = Integer.parseInt(mTextView.getText().toString());
            try {
                // Starting from 0, ticks show 10, 20, 30, 40, 50, then 51 up to 99, where the
                // value stays until the timer finishes.
                if (progress < 50) {
                    progress += 10;
                    setTextValue(String.valueOf(progress));
                } else if (progress < 99) {
                    progress += 1;
                    setTextValue(String.valueOf(progress));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
