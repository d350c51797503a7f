/*
 * Router provider whose handle takes a routing postcard together with observer callbacks.
 */
package login.callbacks2;

import router.provider.RouteProvider;

import app.observer.ObserverCallbacks;

import router.postcard.RoutePostcard;

public interface PairCallback extends RouteProvider {

    void handle(RoutePostcard postcard, ObserverCallbacks callback);

}
