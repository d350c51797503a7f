package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Lifecycle hooks of a ViewModel and the subscriptions it holds until it is cleared.
 */
interface IBaseViewModel {
    fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?)

    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun add(disposable: Disposable)

    fun remove(disposable: Disposable)
}
