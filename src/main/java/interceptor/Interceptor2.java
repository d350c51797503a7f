package interceptor;

import android.content.Context;

import app.observer.ObserverCallbacks;

import router.postcard.RoutePostcard;

/**
 * Runs before an activity route opens: process2 either lets the route go on through
 * callback.onSubscribe, holds it, or stops it through callback.onError.
 */
public interface Interceptor2 {

    /** Called once, before the first process2, with the application context. */
    void init(Context context);

    void process2(RoutePostcard postcard, ObserverCallbacks callback);
}
