/*
 * Video player view built on JzvdStd with its own layout, adding a separate play/pause image
 * button and an error label. The button forwards its clicks to the inherited startButton, so
 * starting and pausing stay in the base class. Each state hook calls super first and then swaps
 * the button icon, shows or hides the error label, or resets progress and time.
 */
package com.solnero.androidvideochanger.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.solnero.androidvideochanger.R;

public class ConvertPlayer extends JzvdStd {

    private ImageView btnPlay;
    private TextView tvError;

    public ConvertPlayer(Context context) {
        super(context);
    }

    public ConvertPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_convert_video;
    }

    /**
     * Returns the custom controls to their idle look: error hidden, play icon, both bars empty,
     * elapsed time 0 and the total taken from getDuration.
     */
    private void resetVideo() {
        tvError.setVisibility(GONE);
        btnPlay.setImageResource(R.drawable.ico_bofang);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(JZUtils.stringForTime(0));
        totalTimeTextView.setText(JZUtils.stringForTime(getDuration()));
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout from getLayoutId, so the custom views can only be looked
        // up after it.
        super.init(context);

        btnPlay = findViewById(R.id.btn_play);
        tvError = findViewById(R.id.tvError);

        btnPlay.setOnClickListener(v->{
            // Reuses the base class's start and pause handling; the icon then changes through the
            // state hooks below.
            startButton.performClick();
        });
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        btnPlay.setImageResource(R.drawable.ico_bofang);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // 10001: 视频旋转角度变化
        if (what == 10001) {
            // extra is applied directly as the texture view's rotation in degrees.
            textureView.setRotation(extra);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        tvError.setVisibility(VISIBLE);
        btnPlay.setImageResource(R.drawable.ico_bofang);
        // An error shows the message, the play icon and a reset progress and time display.
        resetProgressAndTime();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Returning to the normal state also hides any earlier error message.
        resetVideo();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        btnPlay.setImageResource(R.drawable.ico_bofang);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        btnPlay.setImageResource(R.drawable.ico_zanting);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing already shows the pause icon, so the button reflects the pending start.
        btnPlay.setImageResource(R.drawable.ico_zanting);
    }
}
