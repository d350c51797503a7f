/*
 * Bound service that registers itself with RecorderHolder while it exists and removes itself on
 * destroy. Binding returns a binder with no members of its own, so clients reach the service
 * through RecorderHolder.
 */
package com.solnero.androidvideochanger.record.notif;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recorder.model.RecorderHolder;

public class LbRecorderService extends Service {
    public LbRecorderService() {
        new NotifyRecorderItem();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // A new binder object is created for each bind call.
        return new RecorderBinder();
    }

    public void updateRecordItem(@NonNull NotifyRecorderItem item) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers itself with RecorderHolder; nothing is started here.
        Log.d("RecorderService", "onCreate");
        RecorderHolder.instance().setService(this);
    }

    @Override
    public void onDestroy() {
        // The registration is cleared before the base teardown, so RecorderHolder no longer hands
        // out a service being destroyed.
        RecorderHolder.instance().setService(null);
        super.onDestroy();
    }

    public class RecorderBinder extends Binder {

    }
}
