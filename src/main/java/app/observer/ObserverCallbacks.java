/*
 * Callbacks for a subscription carrying a RoutePostcard, and for errors.
 */
package app.observer;

import router.postcard.RoutePostcard;

/**
 * 回调接口
 */
public interface ObserverCallbacks {

  void onSubscribe(RoutePostcard card);

  void onError(Throwable error);
}
