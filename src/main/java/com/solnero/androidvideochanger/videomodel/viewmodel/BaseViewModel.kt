/*
 * Base ViewModel that gathers RxJava subscriptions in one CompositeDisposable and disposes them
 * when the ViewModel is cleared. The lifecycle callbacks are empty hooks for subclasses to
 * override.
 */
package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel(), IBaseViewModel {
    private var compositeDisposable = CompositeDisposable()


    override fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?) {

    }

    override fun onCreate() {

    }

    override fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun remove(disposable: Disposable) {
        // CompositeDisposable.remove also disposes the removed subscription rather than only
        // dropping it.
        compositeDisposable.remove(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every held subscription but leaves the container usable.
        compositeDisposable.clear()
    }

    override fun onDestroy() {

    }
}
