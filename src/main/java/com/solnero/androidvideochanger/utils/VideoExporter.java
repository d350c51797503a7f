package com.solnero.androidvideochanger.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.analytics.FileHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import mainthread.MainScheduler;
import schedulers.IoSchedulerHolder;

/**
 * Copies a finished video into the app's DCIM folder and lets the gallery index it.
 */
public class VideoExporter {

    /**
     * Emits the path of the copy, on the main thread; the copy runs on the io scheduler.
     */
    public static Observable<String> export(Context context, String videoPath, String videoType) {
        final Context appContext = context.getApplicationContext();
        return Observable.fromCallable(() -> {
                    String outputPath = FileHelper.buildDcimOutputPath(videoPath, videoType);
                    try (InputStream input = new FileInputStream(videoPath);
                         OutputStream output = new FileOutputStream(outputPath)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    }
                    MediaScannerConnection.scanFile(appContext, new String[]{outputPath}, new String[]{"video/*"}, null);
                    return outputPath;
                })
                .subscribeOn(IoSchedulerHolder.io())
                .observeOn(MainScheduler.mainThread());
    }

    /**
     * Observer of an export whose subclasses handle only the results they need.
     */
    public abstract static class ExportObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    }
}
