/*
 * A FrameLayout that drives a VirtualAudio instance from a play button, a seek bar and time
 * labels. setup adds the given paths and builds the audio, after which play, pause, seekTo and the
 * getters work; release, run on the owner's ON_DESTROY, stops it and sets it to null. Positions at
 * this view's surface are milliseconds, made by scaling VirtualAudio values by 1000, and the seek
 * bar runs over 0 to 10000. Playback callbacks move the seek bar and time text unless the user is
 * dragging, and each state change is passed to an optional AudioPlayerListener. play requests
 * audio focus through AudioManagerUtil, whose listener then pauses or resumes this view.
 */
package com.solnero.androidvideochanger.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.solnero.androidvideochanger.databinding.ViewAudioPlayerBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

public class AudioPlayer  extends FrameLayout implements View.OnClickListener,
LifecycleObserver {

    private ViewAudioPlayerBinding binding;
    private VirtualAudio virtualAudio;
    private boolean progressTouching;
    private AudioPlayerListener listener;
    private Music[] musics;

    public AudioPlayer(@NonNull Context context) {
        super(context);

        init(null);
    }

    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(null);
    }

    /**
     * Formats milliseconds as mm:ss.t with only tenths of a second shown; for example 75432 gives
     * minute 1, second 15, remainder 432, so "01:15.4".
     */
    private static String formatAudioTime(long time) {
        long minute = time / 1000 / 60;
        long second = (time - minute * 60 * 1000) / 1000;
        long msecond = (time - minute * 60 * 1000 - second * 1000) ;

        StringBuilder pos = new StringBuilder();
        if (minute < 10) {
            pos.append("0");
        }
        pos.append(minute);
        pos.append(":");
        if (second < 10) {
            pos.append("0");
        }
        pos.append(second);
        pos.append(".").append(msecond/100);
        return pos.toString();
    }

    private void init(AttributeSet attrs) {
        virtualAudio = new VirtualAudio(getContext());
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float rate) {
                if (listener != null) {
                    listener.onProgressChanged((int) (rate* 1000)  , getTotal());
                }
                // While the thumb is dragged, playback updates skip the bar and label so they
                // don't fight the user, though the listener above still gets them.
                if (!progressTouching) {

                    int currentPosition = (int) (rate * 1000);
                    // Maps milliseconds onto 0 to 10000; position 30000 of total 120000 gives 0.25
                    // × 10000 = 2500.
                    binding.sbPlayer.setProgress((int) (currentPosition * 1.0f / getTotal() * 10000));

                    setPlayTimeText(currentPosition);
                }
            }

            @Override
            public void onPlayerCompletion() {
                // Pausing and rewinding leaves the button showing play, and the next play starts
                // from the beginning.
                pause();
                seekTo(0);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onPlayerPrepared() {

            }
        });

        binding = ViewAudioPlayerBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
        binding.ivPlayBtn.setOnClickListener(this);
        binding.sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns bar progress back into milliseconds for the label; 2500 with a 120000 ms
                // total gives 30000, shown as "00:30.0". It also fires when seekTo sets the
                // progress and the value changes.
                int set = (int) (seekBar.getProgress() * 1.0f / 10000 * virtualAudio.getDuration() * 1000);


                setPlayTimeText(set);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressTouching = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTouching = false;
                int set = (int) (seekBar.getProgress() * 1.0f / 10000 * virtualAudio.getDuration() * 1000);
                // Releasing the thumb seeks and then always starts playback, even if the audio was
                // paused before the drag.
                seekTo(set);
                play();
                if (listener != null) {
                    listener.onProgressChanged(set, getTotal());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

    }

    private void release() {
        // virtualAudio is null afterwards, so no other method of this view may be called after
        // release; audio focus is given up first, so no focus change reaches this view later.
        AudioManagerUtil.logoutAudioManager();
        virtualAudio.stop();
        virtualAudio.cleanUp();
        virtualAudio = null;
    }

    private void setPlayTimeText( long time) {
        String text = formatAudioTime(time);
        // The shadow copy has each digit replaced by 0, so "01:15.4" becomes "00:00.0".
        String shaow = text.replaceAll("[0-9]", "0");
        binding.tvCurrentTime.setText(text);
        binding.tvCurrentTimeShadow.setText(shaow);
    }


    public int getCurrentPosition() {
        return (int) (virtualAudio.getCurrentPosition() * 1000);
    }

    public Music[] getMusics() {
        return musics;
    }

    public int getTotal() {
        return (int) (virtualAudio.getDuration() * 1000);
    }

    public VirtualAudio getVirtualAudio() {
        return virtualAudio;
    }

    public boolean isPlaying() {
        return virtualAudio.isPlaying();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The button's selected state stands for playing: play sets it, pause and stop clear it.
        if (binding.ivPlayBtn.isSelected()) {
            pause();
        } else {
            play();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

    public void pause() {
        virtualAudio.pause();
        binding.ivPlayBtn.setSelected(false);
        if (listener != null) {
            listener.onPause();
        }
    }

    public void play() {
        // Focus is requested before starting, but the result is ignored, so playback starts even
        // when focus is denied.
        AudioManagerUtil.registerAudioManager(getContext(),this);
        virtualAudio.start();
        binding.ivPlayBtn.setSelected(true);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void rebuildVirtualAudio() {
        // Keeps the same fraction of the track across build; a position halfway through stays
        // halfway if build changes the duration.
        float rate = virtualAudio.getCurrentPosition() / virtualAudio.getDuration();

        virtualAudio.build();

        int set = (int) (rate * virtualAudio.getDuration() * 1000);
        seekTo(set);

        binding.tvCurrentTime.setText(formatAudioTime(set));
        binding.tvTotalTime.setText(formatAudioTime((long) (virtualAudio.getDuration() * 1000)));
    }

    public void reset() {
        virtualAudio.reset();
        seekTo(0);
    }

    public void seekTo(int time) {
        virtualAudio.seekTo(time / 1000f);

        // Keeps the bar in step with the new position; when the value changes, the bar's listener
        // also updates the time label.
        binding.sbPlayer.setProgress((int) (time * 1f / (virtualAudio.getDuration() * 1000) * 10000));
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Without this registration, ON_PAUSE won't pause the audio and ON_DESTROY won't release
        // it.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * If addMusic throws, the remaining array slots stay null, build is skipped and the bar isn't
     * enabled, yet the partly filled array is still returned.
     */
    public Music[] setup(String... paths) {
        musics = new Music[paths.length];
        try {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                musics[i] = virtualAudio.addMusic(path);

            }

            virtualAudio.build();
            binding.sbPlayer.setEnabled(true);

            binding.tvTotalTime.setText(formatAudioTime((long) (getTotal())));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        return musics;
    }

    public void stop() {
        virtualAudio.stop();
        binding.ivPlayBtn.setSelected(false);
        if (listener != null) {
            listener.onStop();
        }
    }


    public interface AudioPlayerListener {
        void onProgressChanged(int progress, int max);
        void onComplete();

        void onPause();

        void onStart();

        void onStop();
    }

    /**
     * Empty bodies let a caller override only the callbacks it needs.
     */
    public static class AudioPlayerListenerAdapter implements AudioPlayerListener {
        @Override
        public void onProgressChanged(int progress, int max) {

        }

        @Override
        public void onComplete() {

        }
        @Override
        public void onPause() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
    }

}
