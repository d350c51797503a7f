/*
 * Turns notification button taps into recording commands. The static factories wrap explicit
 * intents aimed at this receiver into broadcast PendingIntents, each with its own action and
 * request code, and onReceive maps each action back to a start, stop or pause/resume call on
 * SdkEntry2. The pause action is a toggle, resolved when the broadcast arrives from
 * ScreenRecordManager state, so one button serves both pause and resume. Each PendingIntent
 * creation sits between an analytics hook call before and after it.
 */
package com.sr.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.screenrecord.SdkEntry2;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.LogUtil;

public class NoticationReceiver extends BroadcastReceiver {
    @SuppressLint("WrongConstant")
    public static PendingIntent createBroadcastPendingIntent(Context context,Intent intent,int requestCode) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, flags);
        return broadcast;
    }

    public static PendingIntent createStopIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction("action_sr_stop");
                // Request codes 0 (start), 1 (stop) and 2 (pause) differ as well as the actions,
                // so the system never treats two buttons' PendingIntents as the same one.
                return createBroadcastPendingIntent(context, intent,1);
    }

    public static PendingIntent createPauseIntent(Context context) {
        Intent intent = new Intent(context,NoticationReceiver.class);
        intent.setAction("action_sr_pause|continue");
        return createBroadcastPendingIntent(context,intent,2);
    }
    public static PendingIntent createStartIntent(Context context) {
        Intent intent = new Intent(context,NoticationReceiver.class);
        intent.setAction("action_sr_start");
        return createBroadcastPendingIntent(context,intent,0);
    }

    @SuppressLint("WrongConstant")
    public static PendingIntent createActivityPendingIntent(Context context, Intent intent, int requestCode) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags);
        PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, requestCode, intent, flags);
        return activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // The log shows the recording and paused state at the moment the tap arrives, which
        // decides the pause/continue branch below.
        LogUtil.i("NoticationReceiver", "onReceive: " + action+" >"+ScreenRecordManager.isRecording()+" >"+ScreenRecordManager.isPaused());
        if ("action_sr_start".equals(action)) {
            SdkEntry2.startCapture(context);
        } else if ("action_sr_stop".equals(action)) {
            SdkEntry2.stopRecording(context);
        } else if ("action_sr_pause|continue".equals(action)) {
            // A pause/continue tap is dropped unless a recording is running, so a stale
            // notification button does nothing after a stop.
            if (ScreenRecordManager.isRecording()) {
                if (!ScreenRecordManager.isPaused()) {
                    SdkEntry2.pauseRecording(context);
                }else {
                    SdkEntry2.resumeRecording(context);
                }
            }
        }
    }
}
