/*
 * Base view model that holds LiveData for toast text and UI signals, plus a coroutine error
 * handler bound to itself so coroutine failures can show up as toasts.
 */
package com.solnero.androidvideochanger.record.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * BaseViewModel
 */
abstract class HdBaseViewModel : ViewModel() {

    private var UIChange = MutableLiveData<UIChange>()

    /**
     * 提示消息
     */
    private val toastMessage = MutableLiveData<String>()

    private val finished = MutableLiveData<String>()

    private val coroutineErrorHandler = CoroutineErrorHandler(
        CoroutineExceptionHandler.Key,
        this
    )

    /**
     * 提示消息
     */
    fun toast(msg: String?) {
        // postValue lets worker threads call this; several posts before the main thread runs may
        // collapse into the last one.
        msg?.also {
            toastMessage.postValue(it)
        }

    }

}
