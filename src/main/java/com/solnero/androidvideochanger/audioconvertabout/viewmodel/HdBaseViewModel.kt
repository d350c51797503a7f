/*
 * Base ViewModel that runs coroutines in viewModelScope and publishes loading and toast state
 * through LiveData. call runs a suspend request and returns a Promise holding either its value or
 * the failure as an AppException, toggling dialogLoading around the request and toasting the
 * error. launchWithError sends the failure of a launched coroutine to a handler.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 网络请求类 ViewModel 的基类：协程作用域、加载框与提示消息
 */
open class HdBaseViewModel : BaseViewModel(), CoroutineScope {

    /**
     * Delegating to viewModelScope means every launch started here is cancelled when the ViewModel
     * is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val dialogLoading = MutableLiveData<Boolean>()

    val toastMessage = MutableLiveData<String>()

    val toastMessageRes = MutableLiveData<Int>()

    fun toast(msg: String?) {
        // A null message is dropped, so an exception without a message shows no toast.
        msg?.also { toastMessage.postValue(it) }
    }

    fun toast(resId: Int) {
        toastMessageRes.postValue(resId)
    }

    /**
     * 协程内未捕获的异常交给 handler（统一转为 AppException）
     */
    fun launchWithError(handler: (AppException) -> Unit, block: suspend CoroutineScope.() -> Unit): Job {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handler(throwable as? AppException ?: AppException(throwable))
        }
        // The handler belongs to this launch only and is not called for cancellation.
        return launch(exceptionHandler, block = block)
    }

    /**
     * 执行请求，结果或异常包装为 Promise；showLoading 时显示加载框，按 showToast 提示错误
     */
    suspend fun <T> call(
        showLoading: Boolean = false,
        showToast: ToastType = ToastType.ERROR,
        request: suspend () -> T,
    ): Promise<T> {
        if (showLoading) dialogLoading.postValue(true)
        return try {
            Promise(request())
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so the coroutine still stops and is not reported as a
            // request error.
            throw e
        } catch (e: Throwable) {
            val exception = e as? AppException ?: AppException(e)
            // Every ToastType other than NONE shows the message.
            if (showToast != ToastType.NONE) toast(exception.message)
            Promise(null, exception)
        } finally {
            // finally hides the loading dialog on success, on failure and on cancellation alike.
            if (showLoading) dialogLoading.postValue(false)
        }
    }
}
