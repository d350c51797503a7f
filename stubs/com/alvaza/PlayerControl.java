// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the playback clock behind its players: play, pause and seek move a position over the media's real duration.
package com.alvaza;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class PlayerControl {

    public interface PlayerListener {
        void onPlayerPrepared();

        default boolean onPlayerError(int what, int extra) {
            return false;
        }

        void onPlayerCompletion();

        void onGetCurrentPosition(float position);
    }

    private static final long TICK_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private float duration;
    private float position;
    private long startedAt;
    private float startedFrom;
    private boolean playing;
    private boolean autoRepeat;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = startedFrom + (SystemClock.uptimeMillis() - startedAt) / 1000f;
            if (position >= duration) {
                if (autoRepeat && duration > 0) {
                    startedFrom = 0;
                    startedAt = SystemClock.uptimeMillis();
                    position = 0;
                } else {
                    position = duration;
                    playing = false;
                    if (listener != null) {
                        listener.onGetCurrentPosition(position);
                        listener.onPlayerCompletion();
                    }
                    return;
                }
            }
            if (listener != null) {
                listener.onGetCurrentPosition(position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public void setOnPlaybackListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Sets the length of what is played and tells the listener it is ready. */
    void prepare(float duration) {
        stop();
        this.duration = Math.max(0, duration);
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayerPrepared();
            }
        });
    }

    public void start() {
        if (playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedFrom = position;
        startedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        if (playing) {
            position = Math.min(duration, startedFrom + (SystemClock.uptimeMillis() - startedAt) / 1000f);
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    /** Position in seconds. */
    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(duration, seconds));
        startedFrom = position;
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPosition() {
        return playing ? Math.min(duration, startedFrom + (SystemClock.uptimeMillis() - startedAt) / 1000f) : position;
    }

    public float getDuration() {
        return duration;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public void reset() {
        stop();
        duration = 0;
    }
}
