package com.solnero.androidvideochanger.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnero.androidvideochanger.home.HomeActivity;

/**
 * Registered by HomeActivity for time and time-zone changes: the device clock moved, so the
 * difference to the server time is taken again.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).syncTime();
        }
    }
}
