/*
 * Adapts an RxJava Observer to IBaseResponse results. onNext keeps each entity, then reports a
 * null code as failure -2, or calls onSuccess and onResult (only with non-null data), or onFailed
 * with the server's code. onError maps transport errors into onFailed, and onFailed in turn calls
 * onComplete.
 */
package com.solnero.androidvideochanger.videomodel.request

import android.util.Log
import androidx.annotation.CallSuper
import com.solnero.androidvideochanger.videomodel.response.IBaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

abstract class CommonObserver<R : Any?> : Observer<IBaseResponse<R>> {

    /**
     * Set on every onNext; reading it before the first entity arrives throws.
     */
    lateinit var mBaseResult: IBaseResponse<R>

    @CallSuper
    override fun onSubscribe(d: Disposable) {
        onStart()
    }

    @CallSuper
    override fun onNext(entity: IBaseResponse<R>) {
        // 1.更赋值
        mBaseResult = entity

        // 2.获取常见字段
        val code = entity.code()
        val msg = entity.msg()

        // 3.判断状态码是否为空, 空后直接回调失败
        if (code == null) {
            this.onFailed(-2, "实体状态码为 null")
            return
        }

        // 4.判断是否成功
        if (entity.isSuccess()) {
            this.onSuccess()
            // 正常返回码
            entity.data()?.let {
                this.onResult(it)
            }
        } else {
            this.onFailed(code, msg)
        }
    }

    open fun onStart() {}

    @CallSuper
    open fun onFailed(code: Int, msg: String?) {
        // Overrides must call super so that onComplete still runs after a failure; the success
        // path does not reach onComplete here.
        onComplete()
    }

    /**
     * 连接服务器成功且判定成功码成功时回调
     */
    open fun onSuccess() {}

    /**
     * 成功且返回数据不为空时回调
     */
    abstract fun onResult(data: R)

    @CallSuper
    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (e is HttpException) {
            val httpException = e
            onFailed(httpException.code(), httpException.message())
        } else {
            // 获取方法名、行号、内部堆栈等
            val strE = Log.getStackTraceString(e).takeIf { it.isNotEmpty() } ?: e.message
            // Non-HTTP errors use code -100 and carry the stack trace, or the message when the
            // trace text is empty.
            onFailed(-100, "网络请求发生错误，但错误不是 HttpException！, 具体错误是\n$strE")
        }
    }

    override fun onComplete() {
    }

}
