/*
 * An image view that acts as a play/pause toggle, showing one of two drawables chosen by a stored
 * playing flag. setPlaying records the flag and swaps the image. Each image setter replaces one
 * drawable and then reapplies the current flag, so a new drawable for the current state shows at
 * once. Until setPlaying is first called, the view shows whatever image its layout gave it.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.playser;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidvideochanger.R;

public class AudioPlayButton extends AppCompatImageView {

    private String tag = "AudioPlayButton";
    private int playingImg = R.drawable.ic_ttva_playing;
    private int pauseImg = R.drawable.ic_ttva_pause;
    private boolean playing = false;

    public AudioPlayButton(Context context) {
        super(context);
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        Log.d(tag, "setPlaying " + playing);
        this.playing = playing;
        if (playing) {
            setImageResource(playingImg);
        } else {
            setImageResource(pauseImg);
        }
    }

    /**
     * Swapping an image while it is the active state redraws immediately; otherwise it shows on
     * the next state change.
     */
    public void setPlayingImg(@DrawableRes int img) {
        this.playingImg = img;
        setPlaying(playing);
    }

    public void setPauseImg(@DrawableRes int img) {
        this.pauseImg = img;
        setPlaying(playing);
    }
}
