/*
 * Callbacks that receive a RoutePostcard at the start, resume, stop and destroy stages.
 */
package app.observer;

import router.postcard.RoutePostcard;

/**
 * 回调接口
 */
public interface LifecycleCallbacks {

  void onStart(RoutePostcard card);

  void onResume(RoutePostcard card);

  void onStop(RoutePostcard card);

  void onDestroy(RoutePostcard card);
}
