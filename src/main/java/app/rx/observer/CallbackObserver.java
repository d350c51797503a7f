/*
 * RxJava Observer that sends each item to handleNext and each error to handleError. Subscription
 * and completion do nothing, so subclasses implement only those two methods.
 */
package app.rx.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CallbackObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        handleNext(data);
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void handleNext(T result);
    public abstract void handleError(Throwable throwable);
}
