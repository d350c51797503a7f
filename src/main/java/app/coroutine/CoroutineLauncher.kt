package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * 恢复Unit类型的可取消协程
 */
fun Continuation<Unit>.resumeCancellableUnit1(
    caller: Continuation<*> //用来抛出异常的实例
) {

    // Any throwable from dispatch is reported to caller as a failure and then rethrown, so caller
    // sees it and the exception still propagates.
    try {
        this.intercepted().resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException1(caller, e)
    }

}


/**
 * 以异常恢复实例，并重新抛出该异常
 */
fun resumeWithException1(caller: Continuation<*>, e: Throwable) {
    resumeAndRethrow(caller, e)
}

/**
 * Order matters: completion is resumed with the failure first, then the same exception is thrown,
 * so nothing after this call runs.
 */
private fun resumeAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * 使用 cancel-compatible 启动协程
 */
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>)  {

    try {
        createCoroutineUnintercepted(completion).intercepted().resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException1(completion, e)
    }

}


/**
 * 使用 cancel-compatible 启动协程
 */
fun <R, T> (suspend  R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null) =
    try {
        // The start value is Unit, so a cancelled start leaves nothing for onCancellation to
        // release; start failures go to completion the same way as the other overloads.
        this.createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException1(completion, e)
    }
