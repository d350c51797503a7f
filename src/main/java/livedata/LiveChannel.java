package livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * One named channel of {@link tracker.LiveDataBus2}. Values posted from any thread reach the
 * observers on the main thread, each one in turn (none is merged into a later one). Like any
 * LiveData, a new observer first receives the last value.
 */
public class LiveChannel<T> extends MutableLiveData<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            MAIN.post(() -> setValue(value));
        }
    }

    public void postDelayed(T value, long delayMillis) {
        MAIN.postDelayed(() -> setValue(value), delayMillis);
    }

    public void postDelay(T value, long delayMillis) {
        postDelayed(value, delayMillis);
    }

    /** Observes with no lifecycle: the observer stays until removeObserver. */
    public void observe(Observer<? super T> observer) {
        observeForever(observer);
    }

    public void subscribe(Observer<? super T> observer) {
        observeForever(observer);
    }
}
