/*
 * Maps a Throwable's type to the numeric code that AppException's message getter turns into
 * localized text. Unrecognised types give -1.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

fun Throwable.throwableToCode():Int{

    return when(this) {
        is ConnectException -> 9004
        is SocketTimeoutException -> 9005
        is CancellationException -> 9006
        is OutOfMemoryError -> 9007
        else ->-1
    }
}
