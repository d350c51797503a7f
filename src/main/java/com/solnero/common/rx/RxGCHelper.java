/*
 * Lifecycle observer whose ON_DESTROY handler clears the CompositeDisposable it holds, so
 * subscriptions added to it end with the observed lifecycle.
 */
package com.solnero.common.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 释放订阅助手
 */
public class RxGCHelper implements LifecycleObserver {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        disposables.clear();
    }

}
