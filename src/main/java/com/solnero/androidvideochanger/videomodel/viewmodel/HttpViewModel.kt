package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.solnero.androidvideochanger.videomodel.request.HttpHandler
import com.solnero.androidvideochanger.videomodel.response.IBaseResponse
import kotlinx.coroutines.CGSMBC_2
import kotlinx.coroutines.EnJWe_2
import kotlinx.coroutines.MjxG_2
import kotlinx.coroutines.ZkIf_2
import kotlinx.coroutines.etDGF_2
import kotlinx.coroutines.sIj_2

open class HttpViewModel : BaseViewModel() {

    /**
     * 是否开启dialog
     */
    val loading = MutableLiveData<Boolean>()
    private  lateinit var  mCoroutineScope :MjxG_2
    private fun initCoroutineScope(){
        // Built on the first HTTP call and reused by every later one; launch, launchDialog and
        // launchIO use viewModelScope instead.
        if (!::mCoroutineScope.isInitialized) {
            mCoroutineScope =  CGSMBC_2.lFP(ZkIf_2.nJA() + etDGF_2.geZn())
        }

    }
    fun launch(block: suspend MjxG_2.() -> Unit) = EnJWe_2.tMq(viewModelScope) { block() }

    fun launchDialog(block: suspend MjxG_2.() -> Unit) = EnJWe_2.tMq(viewModelScope) {
        loading.value = true
        block()
        loading.value = false
    }

    /**
     * Exceptions thrown by block are handed to HttpHandler.handleException only when onFailed is
     * given; otherwise they are swallowed with no callback.
     */
    fun <T> launchHttp(
        block: suspend MjxG_2.() -> IBaseResponse<T>,
        onResult: (T) -> Unit,
        onFailed: ((code: Int, errorEntity: String) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
       EnJWe_2.tMq(mCoroutineScope) {
            try {
                HttpHandler.handleResult(block(), onResult, onFailed)
            } catch (e: Exception) {
                if(onFailed!=null){
                    onFailed?.let { HttpHandler.handleException (e,it) }
                }

            } finally {
                // Runs after success, handled failure and swallowed exception alike, so it suits
                // hiding progress UI.
                onComplete?.let { onComplete.invoke() }
            }

        }

    }

    /**
     * Same flow as launchHttp, but the raw JsonObject goes to HttpHandler.handleResultString with
     * no IBaseResponse unwrapping.
     */
    fun launchHttpJSONObject(
        block: suspend MjxG_2.() -> JsonObject,
        onResult: (JsonObject) -> Unit,
        onFailed: ((code: Int, errorEntity: String) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
           EnJWe_2.tMq(mCoroutineScope) {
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
     * Result is untyped, so onResult must cast whatever block returns.
     */
    fun launchHttpString(
        block: suspend MjxG_2.() -> Any,
        onResult: (Any) -> Unit,
        onFailed: ((code: Int, errorEntity: String) -> Unit)? = null,
        onComplete : (()->Unit)? = null
    ) {
        initCoroutineScope()
      EnJWe_2.tMq(mCoroutineScope) {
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

    fun launchIO(block: suspend MjxG_2.() -> Unit): sIj_2 = EnJWe_2.tMq(viewModelScope, etDGF_2.nJA()) { block() }


}
