/*
 * Supplies one transformer type that fits Observable, Flowable and Single through compose. It puts
 * the source's work on the IO scheduler and delivers results on the main scheduler. The three
 * static factories are interchangeable, and each returns a fresh IoToMain.
 */
package rxutil;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

import mainthread.MainScheduler;
import schedulers.IoSchedulerHolder;

/** Rx transformers that run the work on the IO scheduler and deliver results on the main thread. */
public class SchedulerUtils {

    /**
     * Each call allocates a new instance; the type argument is inferred from the compose call that
     * receives it.
     */
    public static <T> IoToMain<T> applySchedulers() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> transformer() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> ioScheduler() {
        return new IoToMain<>();
    }

    public static class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T> {
        @Override
        public Observable<T> apply(Observable<T> upstream) {
            // subscribeOn puts the source's work on IO. observeOn comes after it, so every item,
            // error and completion reaches the operators and subscribers below it on the main
            // thread.
            return upstream.subscribeOn(IoSchedulerHolder.io()).observeOn(MainScheduler.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(IoSchedulerHolder.io()).observeOn(MainScheduler.mainThread());
        }

        @Override
        public Single<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(IoSchedulerHolder.io()).observeOn(MainScheduler.mainThread());
        }
    }
}
