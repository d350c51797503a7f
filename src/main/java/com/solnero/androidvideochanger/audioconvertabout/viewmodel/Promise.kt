/*
 * Holds either data or an AppException. then chains transformations that short-circuit on error,
 * and catch reports the error.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import com.solnero.androidvideochanger.audioconvertabout.exception.AppException

/**
 * 请求结果封装，携带数据或异常
 */
class Promise<T>(
    var data: T?,
    private val error: AppException? = null,
) {
    fun catch(func: ((AppException) -> Unit)? = null) {
        if (error != null) {
            func?.invoke(error)
        }
    }

    fun <K> then(func: (T) -> K?): Promise<K> {
        if (error != null) {
            return Promise(null, error)
        }
        return try {
            if (data != null) {
                // E.g. data 5 with func returning null gives Promise(null) with no error. A
                // further then turns that into the -1 empty-data error, and an exception thrown by
                // func becomes an AppException.
                Promise(func(data!!))
            } else {
                Promise(null, AppException("空数据", -1))
            }
        } catch (e: Throwable) {
            Promise(null, AppException(e))
        }
    }
}
