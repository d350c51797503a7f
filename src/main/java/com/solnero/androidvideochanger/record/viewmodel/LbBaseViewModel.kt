/*
 * Base view model that registers itself as an observer on a ViewCallbackEmitter. When an observed
 * lifecycle reaches ON_DESTROY, it clears its Rx disposables.
 */
package com.solnero.androidvideochanger.record.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.solnero.androidvideochanger.record.utils.ViewCallbackEmitter
import com.solnero.androidvideochanger.record.utils.ViewCallbackObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class LbBaseViewModel :
    ViewModel(),
    ViewCallbackObserver {
    // --- Other Shared Properties ---

    private val errorSubject = PublishSubject.create<Any>()
    private var viewCallbackEmitter: ViewCallbackEmitter? = null
    private val disposables = CompositeDisposable()
    // --- Lifecycle Management ---

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        // clear disposes the current subscriptions but leaves the container usable for later ones.
        disposables.clear()
    }

    open fun setViewCallbackEmitter(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        // Each call registers this object again, and the previous emitter is not detached here.
        this.viewCallbackEmitter?.addObserver(this)
    }
}
