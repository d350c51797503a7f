/*
 * Holds the executors and item callback used for list diffing; the Builder fills in a background
 * executor when none is set.
 */
package app.diff

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AsyncDifferConfig<T> internal constructor(
    @field:RestrictTo(RestrictTo.Scope.LIBRARY) val mainExecutor: Executor?,
    val backgroundExecutor: Executor,
    val diffCallback: ItemCallback<T>
) {
    class Builder<T> (private val mDiffCallback: ItemCallback<T>)
    {
        private var mMainThreadExecutor: Executor? = null
        private var mBackgroundThreadExecutor: Executor? = null
        /**
         * No builder method sets either executor before build, so every config gets a null main
         * executor and the shared two-thread pool.
         */
        fun build(): AsyncDifferConfig<T> {
            if (mBackgroundThreadExecutor == null) {
                // The lock makes concurrent first builds create just one pool, which every Builder
                // then shares.
                synchronized(sExecutorLock) {
                    if (sDiffExecutor == null) {
                        sDiffExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                mBackgroundThreadExecutor = sDiffExecutor
            }
            return AsyncDifferConfig<T>(
                mMainThreadExecutor,
                mBackgroundThreadExecutor!!,
                mDiffCallback
            )
        }

        companion object {
            private val sExecutorLock = Any()
            private var sDiffExecutor: Executor? = null
        }
    }
}
