/*
 * Sends a local broadcast that reports a named task's elapsed time and integer result as intent
 * extras.
 */
package com.elvivik.allcommon.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SensorBroadcaster {


    /**
     * 发送传感器任务结果广播
     * @param context 上下文
     * @param hdName 任务名称
     * @param taskElapsed 任务耗时
     * @param taskResult 任务结果
     */
    public static void sendSensorResult(Context context, String hdName, float taskElapsed, int taskResult) {
        Intent intent = new Intent();
        intent.setAction("action_sensors");
        // sensors_type is always 2 here, so receivers of action_sensors can tell these results
        // apart by that extra.
        intent.putExtra("sensors_type", 2);
        intent.putExtra("hd_name",hdName);
        intent.putExtra("task_elapsed", taskElapsed);
        intent.putExtra("task_result", taskResult);
        // LocalBroadcastManager delivers only to receivers registered through it in the same
        // process, not to system-wide receivers.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
