package com.sr.uisdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CONFIGURATION_CHANGED by the floating windows, which lay themselves out
 * again when the screen turns.
 */
public abstract class ConfigReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            onConfigChanged();
        }
    }

    public abstract void onConfigChanged();
}
