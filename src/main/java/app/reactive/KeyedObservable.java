package app.reactive;

import io.reactivex.Observable;

/**
 * 带键值的Observable
 * @param <K> 键类型
 * @param <T> 数据类型
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {

  /**
   * Final and package-private: set once by the constructor and readable only inside app.reactive.
   */
  final K key;

  /**
   * 构造键控Observable
   */
  protected KeyedObservable(K key) {
    this.key = key;
  }
}
