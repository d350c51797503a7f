/*
 * Wraps an Observable so that subscription work runs on the IoSchedulerHolder scheduler and
 * results are delivered on the MainScheduler main thread. The retry variant also adds retryWhen
 * with RetryWithDelay. The instance and companion observableSchedulers apply the same function.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper

import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import mainthread.MainScheduler
import schedulers.IoSchedulerHolder

class SchedulingHelper {

    fun <T> observableSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { applySchedulers(it) }
    }

    companion object {
        private fun <T> applySchedulers(it: Observable<T>): Observable<T> = it
                .subscribeOn(IoSchedulerHolder.io())
                .observeOn(MainScheduler.mainThread())

        private fun <T> applySchedulersWithRetry(it: Observable<T>): Observable<T> = it
                .subscribeOn(IoSchedulerHolder.io())
                .observeOn(MainScheduler.mainThread())
                .retryWhen(RetryWithDelay(3, 500L, ""))

        fun <T> observableSchedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer { applySchedulers(it) }
        }

        fun <T> observableSchedulersWithRetry(): ObservableTransformer<T, T> {
            return ObservableTransformer { applySchedulersWithRetry(it) }
        }
    }
}
