/*
 * Runs suspend blocks for view models and routes their results to callbacks. `launch`,
 * `launchDialog` and `launchIO` use `viewModelScope`. The three HTTP launchers share one
 * main-thread scope, created on first use. Each hands the block's result to `HttpHandler`, passes
 * a caught exception to `HttpHandler` only when a failure callback is given, and runs `onComplete`
 * in a `finally` block. `onCleared` cancels that shared scope.
 */
package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.solnero.androidvideochanger.videomodel.request.HttpHandler
import com.solnero.androidvideochanger.videomodel.response.IBaseResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class HttpViewModel : BaseViewModel() {

    /**
     * 是否开启dialog
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Created on the first HTTP launch rather than at construction, so a view model that makes no
     * HTTP call never builds this scope.
     */
    private  lateinit var  mCoroutineScope :CoroutineScope
    private fun initCoroutineScope(){
        if (!::mCoroutineScope.isInitialized) {
            // SupervisorJob keeps one failed request from cancelling the others; Dispatchers.Main
            // means code after block() resumes on the main thread.
            mCoroutineScope =  CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }

    }
    override fun onCleared() {
        super.onCleared()
        // Reading an uninitialized lateinit property throws, so this check is needed when no HTTP
        // call was ever made.
        if (::mCoroutineScope.isInitialized) {
            mCoroutineScope.cancel()
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }

    /**
     * Both writes happen on viewModelScope's main dispatcher, letting observers show a dialog
     * before the block and hide it after.
     */
    fun launchDialog(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        loading.value = true
        block()
        loading.value = false
    }

    fun <T> launchHttp(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        onResult: (T) -> Unit,
        onFailed: ((code: Int?, errorEntity: String?) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
       mCoroutineScope.launch {
            try {
                // block() runs first, then its response goes with both callbacks to HttpHandler.
                HttpHandler.handleResult(block(), onResult, onFailed)
            } catch (e: Exception) {
                if(onFailed!=null){
                    // When onFailed is null, the exception is caught and dropped here.
                    onFailed?.let { HttpHandler.handleException (e,it) }
                }

            } finally {
                // Runs after both the success and the failure path.
                onComplete?.let { onComplete.invoke() }
            }

        }

    }

    fun launchHttpJSONObject(
        block: suspend CoroutineScope.() -> JsonObject,
        onResult: (JsonObject) -> Unit,
        onFailed: ((code: Int?, errorEntity: String?) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
           mCoroutineScope.launch {
                try {
                    // Same flow as launchHttp, but the raw JsonObject goes to handleResultString.
                    HttpHandler.handleResultString(block(), onResult, onFailed)
                } catch (e: Exception) {
                    if(onFailed!=null){
                        onFailed?.let {  HttpHandler.handleException (e,it) }
                    }
                } finally {
                    onComplete?.let { onComplete.invoke() }
                }

            }


    }

    fun launchHttpString(
        block: suspend CoroutineScope.() -> Any,
        onResult: (Any) -> Unit,
        onFailed: ((code: Int?, errorEntity: String?) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
      mCoroutineScope.launch {
            try {
                HttpHandler.handleResultString(block(), onResult, onFailed)
            } catch (e: Exception) {
                if(onFailed!=null){
                    onFailed?.let {  HttpHandler.handleException (e,it) }
                }

            } finally {
                onComplete?.let { onComplete.invoke() }
            }

        }

    }

    /**
     * The block runs on the IO dispatcher, so setting LiveData values there needs postValue or a
     * switch to Main.
     */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }


}
