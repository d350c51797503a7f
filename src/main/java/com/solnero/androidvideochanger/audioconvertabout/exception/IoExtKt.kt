/*
 * Runs the given suspend block on Dispatchers.IO and returns its result to the caller.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程执行挂起函数
 */
suspend fun <T : Any?> ioExecute(func: suspend () -> T): T {
    return withContext(Dispatchers.IO){
        func.invoke()
    }
}
