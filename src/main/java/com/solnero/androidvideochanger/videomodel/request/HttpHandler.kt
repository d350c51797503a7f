/*
 * Turns call outcomes into onResult and onFailed callbacks after HttpApi calls return or throw.
 * handleResult checks an IBaseResponse for a null entity (-1), a null code (-2) and its success
 * flag. The handleResultString overloads only reject null, and handleException maps thrown errors
 * to codes. onFailed is optional except in handleException, so a caller that omits it drops
 * failures without notice.
 */
package com.solnero.androidvideochanger.videomodel.request

import android.util.Log
import com.google.gson.JsonObject
import com.solnero.androidvideochanger.videomodel.response.IBaseResponse
import retrofit2.HttpException

object HttpHandler {

    fun <T> handleResult(
        response: IBaseResponse<T>?,
        onResult: (data: T) -> Unit,
        onFailed: ((code: Int?, msg: String?) -> Unit)? = null
    ) {
        // 1.判断实体是否为空
        if (response == null) {
            onFailed?.invoke(-1, "实体为 null")
            return
        }

        // 2.获取常见字段
        val code = response.code()
        val msg = response.msg()

        // 3.判断状态码是否为空, 空后直接回调失败
        if (code == null) {
            onFailed?.invoke(-2, "实体状态码为 null")
            return
        }

        // 4.判断是否成功
        if (response.isSuccess()) {
            // 正常返回码
            response.data()?.let(onResult)
        } else {
            // A success with null data invokes neither callback; a failure passes on the server's
            // own code and message.
            onFailed?.invoke(code, msg)
        }
    }

    fun handleResultString(
        json: JsonObject?,
        onResult: (data: JsonObject) -> Unit,
        onFailed: ((code: Int?, msg: String?) -> Unit)? = null,
    ) {
        // 判断实体是否为空
        if (json == null) {
            onFailed?.invoke(-1, "实体为 null")
            return
        }

        // There is no code or success check here, so any non-null JsonObject goes to onResult.
        json.let(onResult)
    }

    fun handleResultString(
        value: Any?,
        onResult: (data: Any) -> Unit,
        onFailed: ((code: Int?, msg: String?) -> Unit)? = null,
    ) {
        // 判断实体是否为空
        if (value == null) {
            onFailed?.invoke(-1, "实体为 null")
            return
        }

        value.let(onResult)
    }

    fun handleException(
        e: Exception,
        onFailed: (code: Int?, msg: String?) -> Unit,
    ) {
        // 反馈错误
        when (e) {
            is HttpException -> {
                // HTTP errors report the status code and the reason phrase; every other exception
                // becomes -100.
                onFailed(e.code(), e.message())
            }
            else -> {
                // 获取方法名、行号、内部堆栈等
                val strE = Log.getStackTraceString(e).takeIf { it.isNotEmpty() } ?: e.message
                onFailed(-100, "网络请求发生错误，但错误不是 HttpException！, 具体错误是\n$strE")
            }
        }
    }


}
