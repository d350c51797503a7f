/*
 * Extension form of the same conversion. An ApiException goes through ApiExceptionUtil, which
 * returns it unchanged.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

fun Throwable.toAppException(): AppException {
    return when (this) {
        is ApiException -> {
            ApiExceptionUtil.toAppException(this)
        }
        is AppException -> {
            this
        }
        else -> {
            AppException(this)
        }
    }
}
