/*
 * Base broadcast receiver that turns status messages from the recording service into typed
 * callbacks. onReceive is final: it reports each broadcast to the analytics hook, ignores any
 * action other than com.srsdk.ACTION_MSG, reads the integer message type and calls at most one
 * abstract handler, so subclasses only implement the six handlers.
 */
package com.sr.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

abstract class RecSdkReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        //AutoTrack埋点开始
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        //AutoTrack埋点结束
        if ("com.srsdk.ACTION_MSG".equals(intent.getAction())) {
            int messageType = intent.getIntExtra("com.srsdk.messageType", 0);
            int result;
            switch(messageType) {
                case 6:
                    // A missing result extra reads as -1, so it counts as a failure and is
                    // reported with code -1; only 0 counts as success.
                    result = intent.getIntExtra("result", -1);
                    if (result == 0) {
                        this.onRecordFinished(intent.getStringArrayListExtra("intent_extra_rec_save_file_list"));
                        return;
                    }

                    this.onRecordFailed(result, intent.getStringExtra("result_msg"));
                    return;
                case 9:
                    this.onRecordStarted();
                    return;
                case 11:
                    this.onRecordDuration(intent.getIntExtra("intent_extra_record_duration", 0));
                    return;
                case 12:
                    result = intent.getIntExtra("result", -1);
                    if (result == 0) {
                        String action = intent.getStringExtra("intent_action");
                        String path = intent.getStringExtra("intent_extra_rec_save_file_list");
                        // The shot type stays -1 when intent_action is missing or not an integer:
                        // "1" gives 1, but null or "a" gives -1, because parseInt throws and the
                        // exception is swallowed.
                        int shotType = -1;

                        try {
                            shotType = Integer.parseInt(action);
                        } catch (Exception e) {
                        }

                        this.onShotSaved(path, shotType);
                        return;
                    }

                    this.onShotFailed(intent.getStringExtra("result_msg"));
                    return;
                // Unknown types are ignored, and so is 0, which is what an absent message type
                // extra reads as.
                default:
            }
        }

    }

    protected abstract void onRecordDuration(int duration);

    protected abstract void onRecordFailed(int code, String msg);

    protected abstract void onRecordFinished(ArrayList<String> pathList);

    protected abstract void onRecordStarted();

    protected abstract void onShotFailed(String msg);

    protected abstract void onShotSaved(String path, int type);
}
