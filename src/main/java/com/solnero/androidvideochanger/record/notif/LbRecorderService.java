package com.solnero.androidvideochanger.record.notif;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bind-only service: each bind gets a fresh RecorderBinder, which exposes no methods of its own.
 */
public class LbRecorderService extends Service {
    public LbRecorderService() {
        new NotifyRecorderItem();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new RecorderBinder();
    }

    public void updateRecordItem(@NonNull NotifyRecorderItem item) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logs only; nothing is started or held here.
        Log.d("RecorderService", "onCreate");
    }

    public class RecorderBinder extends Binder {

    }
}
