package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.ThreadContextElement

/**
 * 启动协程未拦截的方法，并执行该方法
 * @return 这个方法执行后的结果
 */

fun <T, R> runUninterceptedOrReturn1(
    continuation: Continuation<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {

    // The block runs directly on the calling thread. A suspended block returns
    // COROUTINE_SUSPENDED unchanged and resumes continuation itself later; a thrown exception is
    // thrown to the caller; a completed result is returned as is.
    @Suppress("UNCHECKED_CAST")
    return (block as (R, Continuation<T>) -> Any?).invoke(receiver, continuation)
}



/**
 * 创建协程，使用未拦截方式执行后获取结果
 */

fun <T> (suspend () -> T).startProbed(completion: Continuation<T>) {

    val conti = completion

    val result = try {
        val context = completion.context
        // The thread-context elements set by updateThreadContext are restored in finally, even
        // when the block throws.
        val job = updateThreadContext(context)
        try {
            (this as (Continuation<T>) -> Any?).invoke(conti)
        } finally {
            restoreThreadContext(context, job)
        }
    } catch (e: Throwable) {
        // A synchronous throw completes conti with the failure and returns; nothing propagates to
        // the caller.
        conti.resumeWith(Result.failure(e))
        return
    }
    // Only a completed result is delivered here; a suspended block resumes conti itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        conti.resumeWith(Result.success(result as T))
    }
}

/**
 * 创建协程，使用未拦截方式执行后获取结果
 */
fun <R,T> (suspend R.() -> T).startProbedWithReceiver(receiver: R, completion: Continuation<T>) {

    // Same flow as startProbed, with receiver passed as the block's receiver.
    val conti = completion

    val result = try {
        val context = completion.context
        val job = updateThreadContext(context)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, conti)
        } finally {
            restoreThreadContext(context, job)
        }
    } catch (e: Throwable) {
        conti.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        conti.resumeWith(Result.success(result as T))
    }
}

/**
 * Sets every ThreadContextElement of context on the current thread; returns what each replaced.
 */
private fun updateThreadContext(context: CoroutineContext): List<Pair<ThreadContextElement<Any?>, Any?>> =
    context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val threadElement = element as ThreadContextElement<Any?>
            states.add(threadElement to threadElement.updateThreadContext(context))
        }
        states
    }

/**
 * Puts back, in reverse order, what updateThreadContext replaced.
 */
private fun restoreThreadContext(context: CoroutineContext, states: List<Pair<ThreadContextElement<Any?>, Any?>>) {
    for ((element, oldState) in states.asReversed()) {
        element.restoreThreadContext(context, oldState)
    }
}
