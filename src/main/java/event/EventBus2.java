package event;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus over an RxJava subject: post delivers an object to every subscriber whose
 * type it matches, on the posting thread. Events posted before a subscription are not replayed.
 */
public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus2 getDefault() {
        return INSTANCE;
    }

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public static EventBus2 get() {
        return INSTANCE;
    }

    public static EventBus2 EventBus2() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Disposable subscribe(Class<T> type, Consumer<? super T> onNext) {
        return toObservable(type).subscribe(onNext);
    }
}
