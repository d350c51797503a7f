/*
 * Backs the app executors with a fixed pool of four disk threads and a lazily created main-looper
 * Handler. Disk work goes straight to the pool. Main-thread work is posted through the Handler,
 * which is built on the first postToMainThread call and reused after that.
 */
package app.media.io;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DiskIoExecutor extends AppExecutor {
    private final ExecutorService diskIoPool;
    private final Object lock = new Object();
    @Nullable
    private volatile Handler mainHandler;

    DiskIoExecutor() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(0);

            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Threads are numbered from zero for each executor, so the four pool threads are
                // named arch_disk_io_0 through arch_disk_io_3.
                thread.setName(String.format("arch_disk_io_%d", counter.getAndIncrement()));
                return thread;
            }
        };
        diskIoPool = Executors.newFixedThreadPool(4, threadFactory);
    }

    /**
     * Builds an asynchronous Handler where it can. API 28 and later use the public factory, and
     * API 16 to 27 call the three-argument constructor by reflection with async set to true. Any
     * reflection failure, or an older API, ends in a plain Handler.
     */
    private static Handler createHandler(@NonNull Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        } else if (Build.VERSION.SDK_INT >= 16) {
            try {
                return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        }
        return new Handler(looper);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void executeDiskIo(@NonNull Runnable runnable) {
        diskIoPool.execute(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        // Lazy initialisation with double-checked locking on the volatile field, so callers that
        // arrive at the same time on first use share a single Handler.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
