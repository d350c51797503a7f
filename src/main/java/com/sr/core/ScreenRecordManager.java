/*
 * Static entry point for screen recording. initialize must run first; after that, each command
 * method packs a message type and its arguments into an intent for RecSdkService and starts that
 * service, and without initialization the commands throw IllegalStateException. Results come back
 * as local broadcasts to messageReceiver, which updates the recording flag and forwards events to
 * the single RecordCallback stored by startRecording. recording follows service events, while
 * paused is set as soon as a pause, resume, start or stop request is sent, before the service
 * responds.
 */
package com.sr.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.srcore.api.CaptureManager;
import com.srcore.api.MusicFilterType;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ScreenRecordManager {

    /**
     * Caller-supplied listener. Its methods run only once startRecording has stored it, and each
     * new start replaces the previous listener.
     */
    public interface RecordCallback {
        /**
         * @param content data
         * @param length data length
         */
        void onGetData(byte[] content, int length);

        void onGetRecordStatus(int progress);

        void onRecordBegin();

        void onRecordFinished(ArrayList<String> pathList);

        void onRecordFailed(int code, String msg);

        String getClipPath();
    }

    /**
     * Shared receiver registered only in initialize, after appContext has been assigned, so
     * appContext is set whenever onShotSaved runs.
     */
    private static final RecSdkReceiver messageReceiver = new RecSdkReceiver() {
        @Override
        protected void onShotSaved(String path, int type) {
            // Shot results are re-broadcast locally with the path and the parsed type, which is -1
            // when the service's action string was not a number. Shot failures are only logged.
            Intent intent = new Intent("action_sr_shot_success");
            intent.putExtra("param_sr_path", path);
            intent.putExtra("action_sr_shot_type", type);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }

        @Override
        protected void onShotFailed(String msg) {
            Log.e("RecSdkManager", "onShotFailed: " + msg);
        }

        @Override
        protected void onRecordFailed(int code, String msg) {
            // Failure and finish clear recording and start sets it, so isRecording and the record
            // notification follow service events.
            recording = false;
            if (callback != null) {
                callback.onRecordFailed(code, msg);
            }
        }

        @Override
        protected void onRecordDuration(int duration) {
            if (callback != null) {
                callback.onGetRecordStatus(duration);
            }

        }

        @Override
        protected void onRecordStarted() {
            recording = true;
            if (callback != null) {
                callback.onRecordBegin();
            }
        }

        @Override
        protected void onRecordFinished(ArrayList<String> pathList) {
            recording = false;
            if (callback != null) {
                callback.onRecordFinished(pathList);
            }

        }
    };
    private static RecordCallback callback;
    /**
     * initialized guards every command; recording and paused are read by RecordNotification to
     * choose its layout.
     */
    private static boolean recording, paused, initialized;
    private static Context appContext;

    /**
     * Forwards raw data of length ln to the callback; the data is dropped when no callback is set.
     */
    public static void deliverData(byte[] data, int ln) {
        if (callback != null) {
            callback.onGetData(data, ln);
        }

    }
    /**
     * paused becomes true once the request is sent, whether or not the service acts on it.
     */
    public static void pauseRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 7);
            startServiceCompat(context, intent);
            paused = true;
            return;
        }

        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * On API 26+ startForegroundService is used, and the platform then requires the started
     * service to call startForeground soon after; older levels use startService.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
            return;
        }

        context.startService(intent);
    }

    /**
     * Repeat calls after a success return true without registering again. If CoreUtils.hasL() is
     * false, it only logs and returns false, leaving the manager uninitialized so the commands
     * still throw.
     */
    public static boolean initialize(Context app, String appId, String appKey, String licenseKey,
                                     boolean logEnable) {
        if (!initialized) {
            if (!CoreUtils.hasL()) {
                Log.e("RecSdkManager", "initilize: Low API level, need 21+.");
            } else {
                appContext = app.getApplicationContext();
                CaptureManager.initilize(appContext, appId, appKey, licenseKey, logEnable);
                CoreUtils.init(appContext);
                // The receiver is registered with the local broadcast manager, so only in-process
                // com.srsdk.ACTION_MSG broadcasts reach it.
                LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("com.srsdk.ACTION_MSG"));
                initialized = true;
            }
        }

        return initialized;
    }

    public static void startRecording(Context context, RecSdkConfig config, RecordCallback callback) {
        if (initialized) {
            // The callback is stored before the service starts so that events from this recording
            // reach it; it replaces any earlier callback, even with null.
            ScreenRecordManager.callback = callback;
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 2);
            intent.putExtra("intent_extra_rec_config", config);
            startServiceCompat(context, intent);
            paused = false;
        } else {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }

    }

    /**
     * Returns the callback's clip path, or null when no callback is set.
     */
    public static String getClipPath2() {
        if (callback != null) {
            return callback.getClipPath();
        }

        return null;
    }
    public static void stopRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 3);
            startServiceCompat(context, intent);
            paused = false;
            return;
        }

        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    /**
     * Both screenshot methods go through sendShotRequest, which does the initialization check;
     * they differ only in the type sent as intent_action, 1 here and 0 for takeScreenshot.
     */
    public static void takeScreenshotAlt(Context context, String shotPath) {
        sendShotRequest(context, shotPath, 1);
    }

    public static void takeScreenshot(Context context, String shotPath) {
        sendShotRequest(context, shotPath, 0);
    }

    public static void setMusicFilter(Context context, MusicFilterType type) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 13);
            // A non-null type is sent as its ordinal; null sends the MUSIC_FILTER_NORMAL constant
            // itself.
            intent.putExtra("intent_extra_rec_music_type", type != null ? Integer.valueOf(type.ordinal()) : MusicFilterType.MUSIC_FILTER_NORMAL);
            startServiceCompat(context, intent);
            return;
        }

        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    public static void setAudioSource(Context context, int src) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 14);
            intent.putExtra("intent_extra_rec_audio_source", src);
            startServiceCompat(context, intent);
            return;
        }

        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    private static void sendShotRequest(Context context, String shotPath, int type) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 100);
            intent.putExtra("intent_action", type);
            intent.putExtra("param_shot_path", shotPath);
            startServiceCompat(context, intent);
        } else {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
    }

    /**
     * Package-private setter for the recording flag, separate from the receiver's event updates.
     */
    static void setRecording(boolean flag) {
        recording = flag;
    }

    public static void setMuted(Context context, boolean muted) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 10);
            // The muted flag is sent as an int, 1 for true and 0 for false.
            intent.putExtra("intent_extra_rec_muted", muted ? 1 : 0);
            startServiceCompat(context, intent);
            return;
        }
        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    public static void resumeRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra("com.srsdk.messageType", 8);
            startServiceCompat(context, intent);
            paused = false;
            return;
        }

        throw new IllegalStateException("Screen Record sdk not initialized!");
    }

    public static boolean isRecording() {
        return recording;
    }
}
