package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The Rx scheduler of the Android main thread: its work runs on the main Looper. */
public class MainScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler INSTANCE = Schedulers.from(MAIN::post);

    public static Scheduler get() {
        return INSTANCE;
    }

    public static Scheduler mainThread() {
        return INSTANCE;
    }

    public static Scheduler getMain() {
        return INSTANCE;
    }
}
