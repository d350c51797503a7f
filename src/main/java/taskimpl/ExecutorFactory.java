package taskimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors of the task library: a pool for background work and the main thread. */
public class ExecutorFactory {

    public static ExecutorService backgroundExecutor() {
        return Executors.newCachedThreadPool();
    }

    public static Executor uiExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
