// Stand-in for the AlvaZa editing engine SDK (com.alvaza): runs work on a shared pool; a ThreadPoolRunnable's onEnd runs on the main thread afterwards.
package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract static class ThreadPoolRunnable implements Runnable {
        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            onBackground();
            MAIN.post(this::onEnd);
        }
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs the tasks one after another on a single worker. */
    public static void executeEx(Runnable runnable) {
        SERIAL.execute(runnable);
    }
}
