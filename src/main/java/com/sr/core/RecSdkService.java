/*
 * Foreground service that runs screen recording and screenshots. Commands arrive as start intents
 * tagged with "com.srsdk.messageType", and results and progress go back as local broadcasts on
 * "com.srsdk.ACTION_MSG" through sendMessage. Capture needs a MediaProjection. While there is
 * none, the waiting job is noted in pendingAction and VerifyActivity is launched, and the job
 * resumes when a later onStartCommand brings the auth bundle. recordStatus moves 0→1 in
 * startCapture, then 1→2 in onRecordBegin. The CaptureManager StateListener callbacks reset it to
 * 0 on success or failure and stop the service.
 */
package com.sr.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.activity.VerifyActivity;
import com.srcore.api.CaptureInfo;
import com.srcore.api.CaptureManager;
import com.srcore.api.MusicFilterType;
import com.srcore.api.StateListener;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;

import java.util.ArrayList;
import java.util.List;

import com.solnero.androidvideochanger.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    private RecSdkConfig config;
    /**
     * Latest duration from onGetRecordStatus; it is the value the notification shows.
     */
    private int recordDuration;
    /**
     * Kept so the recording can be started once projection auth arrives in a later onStartCommand.
     */
    private CaptureInfo pendingCaptureInfo;
    // 0 = stopped, 1 = starting, 2 = recording
    private int recordStatus = 0;
    private boolean paused;
    /**
     * Makes ensureForeground post the foreground notification only once per service instance;
     * onDestroy clears it.
     */
    private boolean foregroundStarted;
    private CaptureManager captureManager;
    // Work waiting for projection auth: 1 = screenshot, 2 = recording
    private int pendingAction = -1;
    private MediaProjection mediaProjection;
    /**
     * Screenshot path and action are saved from message type 100, so takeScreenshot can still use
     * them after an auth round trip.
     */
    private String shotPath;
    private int shotAction = 0;

    private StateListener stateListener = new StateListener() {
        // Time of the last notification refresh, used to throttle onGetRecordStatus.
        private long lastStatusTime = 0;
        @Override
        public String getClipPath() {
            return ScreenRecordManager.getClipPath2();
        }

        @Override
        public void onFailed(int code, String msg) {
            Log.e("RecSdkService", "onFailed: " + code + " >" + msg);
            stopCaptureOnly(false);
            recordStatus = 0;
            if (-3 == code) {
                sendResult(-11, msg);
            } else if (-10 == code) {
                sendResult(-12, msg);
            } else if (-100 == code || -200 == code || -201 == code) {
                sendResult(-9, msg);
            } else {
                sendResult(-1, "未知错误，不能开始录制");
            }
            stopSelf();
        }

        @Override
        public void onGetData(byte[] data, int size)
        {
            ScreenRecordManager.deliverData(data, size);
        }

        @Override
        public void onGetRecordStatus(int duration) {
            // Progress counts only while actively recording and not paused, so both the broadcast
            // duration and the notification freeze during a pause.
            if(!paused&&recordStatus==2) {
               broadcastDuration(duration);
                recordDuration = duration;
                // Throttles notification redraws. For example, with status callbacks every 100 ms
                // the duration is broadcast on every callback, but the notification is redrawn
                // only about every 600 ms.
                if (System.currentTimeMillis()-lastStatusTime>=600) {
                    lastStatusTime=System.currentTimeMillis();
                    updateNotification();
                }
            }
        }

        @Override
        public void onPushFailed() {
            Log.e("RecSdkService", "onPushFailed: " + this);
            recordStatus = 0;
            ScreenRecordManager.setRecording(false);
            stopSelf();
        }

        @Override
        public void onRecordBegin() {
            Log.e("RecSdkService", "onRecordBegin: " + this);
            recordStatus = 2;
            // startRecordWithPath sets pendingRecordStart, so the "started" message (type 9) goes
            // out once per start request and not on any later onRecordBegin.
            if (pendingRecordStart) {
                sendMessage(9, 0);
                pendingRecordStart = false;
            }
            updateNotification();
        }

        @Override
        public void onSuccess(List<String> files) {
            LogUtil.i("RecSdkService", "onSuccess: " + files);
            ScreenRecordManager.setRecording(false);
            recordStatus = 0;
            stopSelf();
            // The saved files go out as message type 6 with result 0 under
            // "intent_extra_rec_save_file_list".
            sendMessage(6,0,new ExtraEntry("intent_extra_rec_save_file_list",files));
        }

    };

    private void updateNotification() {
        RecordNotification.getInstance().showNotification(this,recordDuration);
    }

    private void handleAuthDenied() {
        // A denial is reported as result -5. shutdownCapture sets released, so stopCapture also
        // resets the status and pause state before the service stops.
        sendResult(-5, "not auth");
        shutdownCapture(true, false);
        stopForeground(true);
        stopSelf();
        recordStatus = 0;
    }

    private void startCapture(CaptureInfo info) {
        LogUtil.i("RecSdkService","startVideoCapture: "+foregroundStarted+" >"+info+" nRecordStatue:"+this.recordStatus);
        ensureForeground();
        // ensureForeground runs before the status check, so the service is in the foreground even
        // when the request is dropped. A start while starting (1) or recording (2) is ignored.
        if (recordStatus == 2||recordStatus==1) {
            Log.e("RecSdkService", "startVideoCapture: " + recordStatus);
            return;
        }
        if (captureManager == null) {
            captureManager = new CaptureManager(this);
        }
        pendingCaptureInfo = info;
        // With no projection, the start is deferred: pendingAction 2 tells onStartCommand to start
        // captureManager with pendingCaptureInfo once the auth bundle arrives. recordStatus
        // becomes 1 in both branches, so repeat requests are refused while auth is pending.
        if (mediaProjection == null) {
            pendingAction = 2;
            requestProjectionAuth(this);
        } else {
            startCaptureManager(info, stateListener);
        }
        recordStatus = 1;
    }

    private void requestProjectionAuth(Context context)
    {
        Intent intent=new Intent(context,VerifyActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context such as this
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void sendResult(int result, String msg) {
        // Results always travel as message type 6; the text is attached under "result_msg" only
        // when it is non-empty.
        if (!TextUtils.isEmpty(msg))
            sendMessage(6, result, new ExtraEntry("result_msg", msg));
        else
            sendMessage(6, result);
    }

    private void broadcastDuration(int duration) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", 11);
        intent.putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void ensureForeground() {
        if (!this.foregroundStarted) {
            RecordNotification.getInstance().startForegroundNotification(this,0);
            this.foregroundStarted = true;
        }
    }

    /**
     * The CaptureManager is dropped after stopping, so the next startCapture builds a new one.
     * Status and pause flags are reset only when released is set, which happens through
     * shutdownCapture. A stopCaptureOnly call leaves that reset to its caller, as onFailed does.
     */
    private void stopCapture(boolean noCancelRec, boolean byDestroy) {
        if (captureManager != null) {
            captureManager.stop(noCancelRec, byDestroy);
            captureManager=null;
        }
        if (released) {
            recordStatus = 0;
            paused = false;
        }
    }


    private void stopCaptureOnly(boolean immedily) {
        stopCapture(immedily, false);
    }
    private void shutdownCapture(boolean force, boolean destroy) {
        // released must be set before stopCapture, because stopCapture checks it to decide whether
        // to reset recordStatus and paused.
        released = true;
        config=null;
        stopCapture(force, destroy);
    }

    /**
     * True after shutdownCapture; cleared in onCreate and when auth arrives for a pending
     * recording.
     */
    private boolean released = false;

    @Override
    public void onCreate() {
        super.onCreate();
        released=false;
        // The service enters the foreground as soon as it is created, before any command is
        // handled.
        ensureForeground();
    }

    @Override
    public void onDestroy() {
        LogUtil.i("RecSdkService", "onDestroy: " + this);
        // Teardown order: capture is stopped first, then the foreground state and both
        // notifications are dropped, and the projection is stopped last.
        shutdownCapture(false, false);
        stopForeground(true);
        foregroundStarted = false;
        RecordNotification.getInstance().cancelNotification(this);
        ShotNotification.getInstance().cancelNotification(this);
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    /**
     * Set by startRecordWithPath and cleared after the first onRecordBegin reports the start.
     */
    private boolean pendingRecordStart = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        LogUtil.i("RecSdkService", "onStartCommand: " + flags + " startId：" + startId + " intent:" + intent + " m_bIsForegroundService: " + this.foregroundStarted);
        // A null intent is ignored. Every path returns START_NOT_STICKY, so the system won't
        // recreate the service after killing it.
        if (intent == null) return START_NOT_STICKY;
        // The auth bundle carries the projection result data.
        Bundle authBundle = intent.getBundleExtra("sr_auth_bundle");
        if (authBundle != null) {
            try {
                // The result data is rebuilt from the bundle and paired with RESULT_OK. Any
                // exception while obtaining the projection is treated the same as a denial.
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.getSystemService("media_projection");
                Intent data = new Intent();
                data.putExtras(authBundle);
                MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
                this.mediaProjection = mediaProjection;
                // Resumes whichever job was waiting for auth: 1 takes a screenshot, 2 starts
                // recording with the CaptureManager built in startCapture.
                if (pendingAction == 1) {
                    takeScreenshot();
                } else if (pendingAction == 2) {
                    released=false;
                    captureManager.start(pendingCaptureInfo, stateListener,mediaProjection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleAuthDenied();
            }

            return START_NOT_STICKY;
        }
        // The auth activity reports -1 when the user refused the projection.
        int auth_result = intent.getIntExtra("sr_auth_result", 0);
        if (auth_result == -1) {
            handleAuthDenied();
            return START_NOT_STICKY;
        }
        int messageType = intent.getIntExtra("com.srsdk.messageType", 0);
        LogUtil.i("RecSdkService", "onStartCommand: " + messageType + " nRecordStatue:" + recordStatus);
        // Type 14 switches the audio source, but only while a recording is running; otherwise it
        // is only logged.
        if (messageType == 14) {
            int audioSource = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            if (recordStatus == 2) {
                boolean success = captureManager.switchAudioSource(audioSource);
                Log.i("RecSdkService", "onStartCommand:  swtich audio source " + (success ? " success" : " failed"));
            } else {
                Log.e("RecSdkService", "onStartCommand: " + audioSource);
            }
        } else if (messageType == 13) {
            int type=intent.getIntExtra("intent_extra_rec_music_type",0);
            // Type 13 applies a music filter only if a CaptureManager exists and the index lies in
            // 0..values().length-1. Out-of-range indexes are ignored.
            if (captureManager!=null&&type>=0&&type< MusicFilterType.values().length) {
                captureManager.setMusicFilter(MusicFilterType.valueOf(type));
            }

        }else if (messageType==100) {

            // Type 100 takes a screenshot. It shows the shot notification in the foreground and
            // marks the screenshot as the pending job before checking for a projection.
            this.shotAction = intent.getIntExtra("intent_action",0);
            this.shotPath=intent.getStringExtra("param_shot_path");
            ShotNotification.getInstance().startForegroundNotification(this, R.string.sr_notification_shot_info);
            pendingAction = 1;
            if (mediaProjection == null) {
                requestProjectionAuth(this);
            } else {
                takeScreenshot();
            }
        }else if (messageType == 2) {
            // Type 2 starts recording. The config is stored in the field because
            // startRecordWithPath reads its CaptureInfo from there.
            RecSdkConfig config = intent.getParcelableExtra("intent_extra_rec_config");
            this.config = config;
            String path = config.getVideoPath();
            startRecordWithPath(path);

        } else if (messageType == 3) {
            // Type 3 stops recording through shutdownCapture with force set.
            shutdownCapture(true, false);

        } else if (messageType == 11 || messageType == 1) {


        } else if (messageType == 7) {
            // Type 7 pauses, and is accepted only while recording and not already paused. A
            // failure or a wrong state sends result -3, and the notification is refreshed either
            // way.
            if (recordStatus == 2 && !paused) {
                boolean success = captureManager.pause();

                if (success) {
                    paused = true;
                } else {
                    paused = false;
                    sendMessage(6, -3);
                }
            } else {
                sendMessage(6, -3);
            }
            updateNotification();

        } else if (messageType == 8) {
            // Type 8 resumes, the mirror of type 7: it is accepted only while recording and
            // paused, and a failure or wrong state reports -4.
            if (recordStatus == 2 && paused) {
                boolean success = captureManager.continueCapture();
                if (success) {
                    paused = false;
                } else {
                    sendMessage(6, -4);
                }
            } else {
                sendMessage(6, -4);
            }
            updateNotification();
        }else if (messageType == 10) {
                // Type 10 sets mute: 1 mutes and any other value unmutes. It is ignored when there
                // is no CaptureManager.
                int muted = intent.getIntExtra("intent_extra_rec_muted", 0);
                if (captureManager != null) {
                    captureManager.setAudioMute(muted == 1);
                }
        }

        return START_NOT_STICKY;
    }


    private void startRecordWithPath(String path) {
        // Reset on every start request, so the next onRecordBegin sends the type 9 message. An
        // empty path fails with -1 and no capture.
        pendingRecordStart = true;
        if (!TextUtils.isEmpty(path)) {
            startCapture(config.getCaptureInfo());
        } else {
            sendResult(-1, "path is null");
        }
    }

    private void takeScreenshot() {
        // A new ScreenshotTaker is made per shot. Both callers run this only once mediaProjection
        // is set.
        new ScreenshotTaker(this).capture(mediaProjection,shotPath,shotAction);
    }

    private void startCaptureManager(CaptureInfo info, StateListener stateListener) {
        captureManager.start(info, stateListener,mediaProjection);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // On the vendor systems that OSUtil checks for, swiping the task away shuts down an active
        // recording; elsewhere the recording continues. When idle the service stops, but while
        // starting (status 1, for example while waiting for auth) it stays alive.
        boolean re = false;
        if (OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui() || OSUtil.isSmartisan() || OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo()) {

            re = true;
        }
        LogUtil.e("RecSdkService", "onTaskRemoved: " + this + " nRecordStatue:" + recordStatus + " re:" + re + " " + Build.VERSION.SDK_INT+" intent:"+rootIntent);
        if (recordStatus == 2) {
            if (re) {
                shutdownCapture(true, true);
            }
        } else if (recordStatus != 1) {
                stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk to the service only through start intents and
        // broadcasts.
        return null;
    }

     void sendMessage(int serviceOp, int res, ExtraEntry... extras) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", serviceOp);
        intent.putExtra("result", res);
        // Only String and List values are written. A List is cast to ArrayList<String>, so a list
        // that is not an ArrayList would throw here.
        if (extras != null && extras.length > 0) {
            for (ExtraEntry entry : extras) {
                Object value = entry.value;
                if (value instanceof String) {
                    intent.putExtra(entry.key, (String) value);
                } else if (value instanceof List) {
                    intent.putStringArrayListExtra(entry.key, (ArrayList<String>) value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * One extra for sendMessage. Its two constructors limit values to String or List<String>, the
     * only types sendMessage writes.
     */
    static class ExtraEntry {
        public String key;
        public Object value;

        public ExtraEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public ExtraEntry(String key, List<String> value) {
            this.key = key;
            this.value = value;
        }

    }
}
