/*
 * Turns any Throwable into an AppException. ApiException and other AppException instances pass
 * through unchanged, and anything else is wrapped.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

object ApiExceptionUtil {
    fun toAppException(throwable: Throwable): AppException {
        return when (throwable) {
            is ApiException -> {
                throwable
            }
            is AppException -> {
                throwable
            }
            else -> {
                AppException(throwable)
            }
        }
    }
}
