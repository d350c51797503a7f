// Stand-in for the screen-recorder SDK (com.srcore): a device capture service that holds no licence, so no capture starts.
// Only a test's own call (allowCaptureForTests) lets it capture: it then keeps the clock of start, pause and stop
// (the screen is a device and is not rebuilt) and on stop writes a solid-colour clip as long as the recording,
// at the CaptureInfo size, frame rate and bit rate, with the host's ffmpeg.
package com.srcore.api;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

public class CaptureManager {
    /** Code the stand-in reports to StateListener.onFailed: capture is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static Context appContext;
    /** Set only by a test's own call; no key or setting of the app turns it on. */
    private static boolean captureAllowedForTests;
    private final Context context;
    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean audioMute;
    private CaptureInfo info;
    private StateListener listener;
    private boolean capturing;
    private long resumedAt = -1;
    private long recordedMillis;

    public CaptureManager(Context context) {
        this.context = context;
    }

    public static void initilize(Context context, String appId, String appKey, String licenseKey, boolean logEnable) {
        appContext = context.getApplicationContext();
    }

    /** No key is ever accepted by the stand-in. */
    public static boolean checkAppKey(Context context) {
        return false;
    }

    /** Test-only: lets (true) or stops (false) the stand-in from capturing. */
    public static void allowCaptureForTests(boolean allowed) {
        captureAllowedForTests = allowed;
    }

    public void start(CaptureInfo info, StateListener listener, MediaProjection mediaProjection) {
        if (!captureAllowedForTests || mediaProjection == null) {
            if (listener != null) {
                listener.onFailed(ERROR_NOT_AVAILABLE, "screen capture is not available");
            }
            return;
        }
        this.info = info;
        this.listener = listener;
        capturing = true;
        recordedMillis = 0;
        resumedAt = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordBegin();
        }
    }

    /** noCancel true keeps the recording (written to the CaptureInfo's video path); false drops it. */
    public void stop(boolean noCancel, boolean byDestroy) {
        if (!capturing) {
            return;
        }
        pause();
        capturing = false;
        if (!noCancel) {
            return;
        }
        String path = info.getVideoPath();
        int fps = Math.max(info.getFrameRate(), 1);
        double seconds = Math.max(recordedMillis, 1000 / fps) / 1000.0;
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi",
                    "-i", String.format(Locale.ROOT, "color=c=0x3DCC7B:s=%dx%d:r=%d:d=%.3f", info.getWidth(), info.getHeight(), fps, seconds),
                    "-c:v", "libx264", "-b:v", String.valueOf(info.getVideoEncodingBitRate()), "-pix_fmt", "yuv420p",
                    "-f", "mp4", path).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) {
                if (listener != null) {
                    listener.onFailed(ERROR_NOT_AVAILABLE, "writing the recording failed");
                }
                return;
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailed(ERROR_NOT_AVAILABLE, e.getMessage());
            }
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (listener != null) {
            listener.onSuccess(Collections.singletonList(path));
        }
    }

    public boolean pause() {
        if (!capturing || resumedAt < 0) {
            return false;
        }
        recordedMillis += SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = -1;
        return true;
    }

    public boolean continueCapture() {
        if (!capturing || resumedAt >= 0) {
            return false;
        }
        resumedAt = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean switchAudioSource(int audioSource) {
        return false;
    }

    public void setMusicFilter(MusicFilterType type) {
        this.musicFilter = type;
    }

    public void setAudioMute(boolean mute) {
        this.audioMute = mute;
    }
}
