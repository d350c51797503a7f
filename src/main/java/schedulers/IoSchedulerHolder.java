/*
 * The three accessors differ only in name; each returns RxJava's shared Schedulers.io() pool, so
 * they are interchangeable.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The Rx scheduler for blocking IO work. */
public class IoSchedulerHolder {

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler getIo() {
        return Schedulers.io();
    }
}
