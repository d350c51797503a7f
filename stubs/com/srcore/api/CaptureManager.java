// Stand-in for the screen-recorder SDK (com.srcore): a device capture service that holds no licence, so no capture starts.
package com.srcore.api;

import android.content.Context;
import android.media.projection.MediaProjection;

public class CaptureManager {
    /** Code the stand-in reports to StateListener.onFailed: capture is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static Context appContext;
    private final Context context;
    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean audioMute;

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

    public void start(CaptureInfo info, StateListener listener, MediaProjection mediaProjection) {
        if (listener != null) {
            listener.onFailed(ERROR_NOT_AVAILABLE, "screen capture is not available");
        }
    }

    public void stop(boolean noCancel, boolean byDestroy) {
    }

    public boolean pause() {
        return false;
    }

    public boolean continueCapture() {
        return false;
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
