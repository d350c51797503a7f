/*
 * Defines the executor contract: a disk I/O pool, posting to the main thread, and runOnMainThread,
 * which runs the task at once when the caller is already on the main thread.
 */
package app.media.io;

import androidx.annotation.NonNull;

abstract class AppExecutor {
    public abstract boolean isMainThread();

    public abstract void executeDiskIo(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public void runOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
