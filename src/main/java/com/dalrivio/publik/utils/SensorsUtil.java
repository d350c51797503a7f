/*
 * Sends analytics events as in-app broadcasts: each method fills an Intent with action
 * "action_sensors", a sensors_type code and that event's fields, then posts it through
 * LocalBroadcastManager, so only receivers registered inside this app process get it. Receivers
 * tell events apart by sensors_type: 0 click, 1 view, 2 task, 3 file.
 */
package com.dalrivio.publik.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SensorsUtil {
    public static void sendView(Context mContext, String title) {
        Intent intent = new Intent();
        intent.setAction("action_sensors");
        intent.putExtra("sensors_type", 1);
        intent.putExtra("hd_title", title);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Click events alone carry click_type; hd_title and hd_name together identify what was
     * clicked.
     */
    public static void sendClick(Context mContext, String title, String name, int clickType) {
        Intent intent = new Intent();
        intent.setAction("action_sensors");
        intent.putExtra("click_type", clickType);
        intent.putExtra("sensors_type", 0);
        intent.putExtra("hd_title", title);
        intent.putExtra("hd_name", name);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void sendTask(Context mContext, String hd_name, float task_elapsed, int task_result) {
        Intent intent = new Intent();
        intent.setAction("action_sensors");
        intent.putExtra("sensors_type", 2);
        intent.putExtra("hd_name", hd_name);
        // These are stored as float and int extras, so a receiver must read them with the matching
        // getter or it gets its default value.
        intent.putExtra("task_elapsed", task_elapsed);
        intent.putExtra("task_result", task_result);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * File events name the item with hd_aname rather than hd_name; size, fps and bps go out as
     * floats, the rest as ints.
     */
    public static void sendFile(Context mContext, String hd_aname, int hd_io, String hd_ext, float hd_size, int hd_duration,
                                float hd_fps, float hd_bps, int hd_width, int hd_height, int hd_depth, int file_result) {
        Intent intent = new Intent();
        intent.setAction("action_sensors");
        intent.putExtra("sensors_type", 3);
        intent.putExtra("hd_aname", hd_aname);
        intent.putExtra("hd_io", hd_io);
        intent.putExtra("hd_ext", hd_ext);
        intent.putExtra("hd_size", hd_size);
        intent.putExtra("hd_duration", hd_duration);
        intent.putExtra("hd_fps", hd_fps);
        intent.putExtra("hd_bps", hd_bps);
        intent.putExtra("hd_width", hd_width);
        intent.putExtra("hd_height", hd_height);
        intent.putExtra("hd_depth", hd_depth);
        intent.putExtra("file_result", file_result);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
