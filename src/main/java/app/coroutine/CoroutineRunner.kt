@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.EnJWe
import kotlinx.coroutines.MceUBE_2
import kotlinx.coroutines.nJA
import kotlinx.coroutines.tMq
import kotlinx.coroutines.internal.Jsq_2
import kotlinx.coroutines.internal.geZn
import kotlinx.coroutines.internal.lFP

/**
 * 启动协程未拦截的方法，并执行该方法
 * @return 这个方法执行后的结果
 */

fun <T, R> runUninterceptedOrReturn1(
    continuation: Jsq_2<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {

    // The block runs directly on the calling thread. A thrown exception is wrapped in MceUBE_2
    // rather than escaping, so it takes the same state check as a normal result.
    val result: Any? = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, continuation)
    } catch (e: Throwable) {
        MceUBE_2(e)
    }
    return when {
        // A suspended block returns COROUTINE_SUSPENDED unchanged; continuation.HKjT is only
        // consulted for a completed result.
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = continuation.HKjT(result)
            when {
                state === nJA -> COROUTINE_SUSPENDED
                state is MceUBE_2 -> {
                    val exception = state.lFP
                    val caller = continuation.acVFE
                    // When tMq() is true and the caller is a CoroutineStackFrame, the exception is
                    // passed through lFP with the caller before being thrown; otherwise it is
                    // thrown as is.
                    throw if (tMq() && caller is CoroutineStackFrame) lFP(exception, caller) else exception
                }
                else -> EnJWe(state)
            }
        }
    }
}



/**
 * 创建协程，使用未拦截方式执行后获取结果
 */

fun <T> (suspend () -> T).startProbed(completion: Continuation<T>) {

    // conti, not completion, is invoked and resumed, so the probe sees both creation and
    // completion.
    val conti = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        // The value returned by geZn is restored through lFP in finally, even when the block
        // throws.
        val job = geZn(context, null)
        try {
            (this as (Continuation<T>) -> Any?).invoke(conti)
        } finally {
            lFP(context, job)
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
    val conti = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        val job = geZn(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, conti)
        } finally {
            lFP(context, job)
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
