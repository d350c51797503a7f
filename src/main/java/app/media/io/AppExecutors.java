/*
 * Process-wide singleton that passes every executor call to a delegate, which starts as a
 * DiskIoExecutor. runOnMainThread is inherited, so it relies on the passed-through isMainThread.
 */
package app.media.io;

import androidx.annotation.NonNull;

public class AppExecutors extends AppExecutor {
    private static volatile AppExecutors instance;

    @NonNull
    private final AppExecutor defaultExecutor = new DiskIoExecutor();

    @NonNull
    private AppExecutor delegate = defaultExecutor;

    private AppExecutors() {
    }

    @NonNull
    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking: the volatile field and the second null check inside the lock
        // mean only one instance is built, even when threads race past the first check.
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }
    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void executeDiskIo(@NonNull Runnable runnable) {
        delegate.executeDiskIo(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
