/*
 * Reports uncaught coroutine failures through the owning view model's toast and logs the
 * throwable.
 */
package com.solnero.androidvideochanger.record.events

import android.util.Log
import com.telrolin.frame.exception.AppException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>, private val viewModel: HdBaseViewModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The message is taken from an AppException wrapped around the throwable; toast drops a null
     * message, but the error is still logged.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) =
        viewModel.toast(AppException(exception).message).also {
            Log.e("TAG", ": ", exception)
        }

}
