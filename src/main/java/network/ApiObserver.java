package network;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API response; subclasses handle the response in onNext. Errors are logged.
 */
public class ApiObserver<T> implements Observer<T> {
    private static final String TAG = "ApiObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
