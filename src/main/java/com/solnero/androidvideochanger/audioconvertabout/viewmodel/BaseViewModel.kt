/*
 * Base ViewModel that collects Rx disposables and clears them on a destroy lifecycle event. It
 * also attaches itself as an observer to a view callback emitter, so activity results, back
 * presses and key events can reach it.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.solnero.androidvideochanger.record.utils.ActivityResult2
import com.solnero.androidvideochanger.record.utils.KeyDownResult
import com.solnero.androidvideochanger.record.utils.ViewCallbackEmitter
import com.solnero.androidvideochanger.record.utils.ViewCallbackObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

open class BaseViewModel : ViewModel(), ViewCallbackObserver {
    private var viewCallbackEmitter: ViewCallbackEmitter? = null

    internal val mToastSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    /**
     * clear() disposes the held disposables but leaves the container usable, so subscriptions
     * added after a destroy event are still accepted.
     */
    private val lifecycleSubscriptions = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        lifecycleSubscriptions.clear()
    }

    open fun subscribeOnLifecycle(disposable: Disposable) {
        lifecycleSubscriptions.add(disposable)
    }

    open fun getViewCallbackEmitter(): ViewCallbackEmitter? {
        return viewCallbackEmitter
    }

    /**
     * Registers this model with the new emitter; a previously set emitter is not detached here.
     */
    open fun setViewCallbackEmitter(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        viewCallbackEmitter?.addObserver(this)
    }

    /**
     * These three callbacks defer to the interface's default implementations, so subclasses can
     * override them individually.
     */
    override fun onActivityResult(activityResult2: ActivityResult2) =
            super.onActivityResult(activityResult2)

    override fun onBackPressed(): Boolean =
            super.onBackPressed()

    override fun onKeyDown(keyDownResult: KeyDownResult?) =
            super.onKeyDown(keyDownResult)
}
