/*
 * Wraps an Observable so that each emitted item is checked before it reaches the subscriber. If
 * the item is a BaseResponse with a rejected code, an ApiException built from its message and code
 * is emitted instead. Items of any other type pass through unchanged. Because the check runs
 * inside flatMap, the first rejected response ends the stream with onError, and later items are
 * never checked. The instance methods and the companion's observableDefaultErrorHandle call the
 * same private companion functions, so the checks behave the same whichever entry point is used.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper

import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException
import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ResponseTransformerHelper {

    /**
     * The given code is accepted along with 10000. For example, with code 20001 a response of
     * 20001 passes, while 20002 becomes ApiException(message, 20002).
     */
    fun <T> observableUnusualErrorHandle(code: Int): ObservableTransformer<T, T> {
        return ObservableTransformer { unusualErrorHandleOf(code, it) }
    }

    fun <T> observableDefaultErrorHandle(): ObservableTransformer<T, T> {
        return ObservableTransformer { defaultErrorHandleOf(it) }
    }

    companion object {
        private fun <T> unusualErrorHandleOf(code: Int, it: Observable<T>): Observable<T> = it
                .flatMap { this.checkUnusualError(code, it) }

        // Any code other than 10000 and the tolerated one becomes an ApiException
        private fun <T> checkUnusualError(code: Int, it: T): Observable<T> = if (it is BaseResponse) {
            val errorBody = it
            val responseCode = errorBody.code
            val errorMsg = errorBody.message
            if (responseCode != 10000 && code != responseCode) {
                Observable.error<T>(ApiException(errorMsg, responseCode))
            } else {
                Observable.just(it)
            }
        } else {
            Observable.just(it)
        }

        private fun <T> defaultErrorHandleOf(it: Observable<T>): Observable<T> = it
                .flatMap { this.checkDefaultError(it) }

        /**
         * This is the stricter check: only code 10000 passes, and every other code, including the
         * one tolerated by checkUnusualError, turns into an error.
         */
        private fun <T> checkDefaultError(it: T): Observable<T> = if (it is BaseResponse) {
            val errorBody = it
            val responseCode = errorBody.code
            val errorMsg = errorBody.message
            if (responseCode != 10000) {
                Observable.error<T>(ApiException(errorMsg, responseCode))
            } else {
                Observable.just(it)
            }
        } else {
            Observable.just(it)
        }

        /**
         * Lets callers compose the default check without creating a ResponseTransformerHelper
         * instance.
         */
        fun <T> observableDefaultErrorHandle(): ObservableTransformer<T, T> {
            return ObservableTransformer { this.defaultErrorHandleOf(it) }
        }

    }
}
