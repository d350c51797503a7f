/*
 * Static helpers that route work to the shared AppExecutors. The Handler binds to the looper of
 * whichever thread first loads this class. Delayed runnables fire on that looper and then go
 * through runOnMainThread.
 */
package app.media.io;

import android.os.Handler;

public class MainThreadUtils {
    private static final Handler mainHandler = new Handler();

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(() -> dispatchDelayed(runnable), delayMillis);
    }

    private static void dispatchDelayed(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void executeOnDiskIo(Runnable runnable) {
        AppExecutors.getInstance().executeDiskIo(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        AppExecutors.getInstance().runOnMainThread(runnable);
    }
}
