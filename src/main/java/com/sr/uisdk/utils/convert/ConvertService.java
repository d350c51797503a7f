/*
 * Runs as an unbound service whose only job is to hold the ConvertNotification foreground
 * notification while it is started, and to remove that notification when it is destroyed.
 */
package com.sr.uisdk.utils.convert;

import app.convert2.ConvertNotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ConvertService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Leaving the foreground with true also removes its notification, and the cancel goes
        // through the same helper that posted it.
        stopForeground(true);
        ConvertNotification.getInstance().cancel(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The analytics hook runs before the null check so every start command is tracked, while a
        // null intent returns without entering the foreground.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (intent==null){
            return START_NOT_STICKY;
        }
        ConvertNotification.getInstance().startForeground(this, 0);
        return START_NOT_STICKY;
    }
}
