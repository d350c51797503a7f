package app.reactive;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.ObservablePublish;

/**
 * 可引用计数的Observable基类
 * @param <T> 数据类型
 */
public abstract class RefCountableObservable<T> extends ConnectableObservable<T> {

  /**
   * 将普通Observable转换为已发布的Observable
   */
  private ConnectableObservable<T> asPublished() {
    // Only ObservablePublish instances are rewrapped in ObservablePublishAlt through the assembly
    // hook; any other subclass is used as is.
    ConnectableObservable<T> self = this;
    if (self instanceof ObservablePublish) {
      return RxJavaPlugins.onAssembly(
          new ObservablePublishAlt<>(((ObservablePublish<T>) self).source()));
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
    ConnectableObservable<T> published = asPublished();
    return RxJavaPlugins.onAssembly(
        new ObservableRefCount<>(published));
  }

  /**
   * 连接上游数据源
   */
  public abstract void connect(Consumer<? super io.reactivex.disposables.Disposable> observer);
}
