package app.reactive;

import functions.Consumer2;
import plugins.RxHooks;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.ObservablePublish;

/**
 * 可引用计数的Observable基类
 * @param <T> 数据类型
 */
public abstract class RefCountableObservable<T> extends Observable<T> {

  /**
   * 将普通Observable转换为已发布的Observable
   */
  private RefCountableObservable<T> asPublished() {
    // Only ObservablePublish instances are rewrapped in ObservablePublishAlt through the published-assembly
    // hook; any other subclass is used as is.
    if (this instanceof ObservablePublish) {
      return RxHooks.onPublishedAssembly(
          new ObservablePublishAlt<>(((ObservablePublish) this).source()));
    }
    return this;
  }

  /**
   * 包装为按订阅引用计数管理连接的Observable
   * @return 引用计数的Observable
   */
  public Observable<T> refCount() {
    // ObservableRefCount connects on the first subscriber and disconnects when the count returns
    // to zero.
    RefCountableObservable<T> published = asPublished();
    return RxHooks.onAssembly(
        new ObservableRefCount<>(published));
  }

  /**
   * 连接上游数据源
   */
  public abstract void connect(Consumer2<? super io.reactivex.disposables.Disposable> observer);
}
