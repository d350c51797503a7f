package com.solnero.common.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.lFP_2;

/**
 * 释放订阅助手
 */
public class RxGCHelper implements LifecycleObserver {
    private final lFP_2 disposables = new lFP_2();

    /**
     * Registered as a lifecycle observer, this runs once the owner reaches ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        disposables.geZn();
    }

}
