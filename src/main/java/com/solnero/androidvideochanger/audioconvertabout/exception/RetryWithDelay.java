/*
 * Retry policy for an RxJava stream of errors: apply maps each incoming throwable either to a
 * timer of retryDelayMillis or to an error that ends the stream. Only IOException is retried, and
 * only up to maxRetries times; any other throwable is passed on at once without touching the
 * counter.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception;

import functions.ConvertCallback2;

import android.util.Log;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements ConvertCallback2<Observable<? extends Throwable>, Observable<?>> {
    private final String tag = RetryWithDelay.class.getSimpleName();
    private final int maxRetries;
    private final long retryDelayMillis;
    /**
     * Counts IOException retries across every call of apply on this instance and is never reset,
     * so one instance reused for several requests shares a single retry budget.
     */
    private int retryCount;
    private String reqName = "";

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public RetryWithDelay(final int maxRetries, final long retryDelayMillis,String reqName) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
        this.reqName = reqName;
    }

    @Override
    public Observable<?> apply(final Observable<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap((ConvertCallback2<Throwable, Observable<?>>) throwable -> {
                    Log.d(tag,reqName+ " " +retryCount);
                    if(throwable instanceof IOException){

                        Log.d(tag, reqName+" IOException "+retryCount);
                        // The pre-increment counts this attempt first: with maxRetries 3, the
                        // first three IOExceptions each wait, and the fourth is passed on as an
                        // error.
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original Observable will be retried (resubscribed).
                            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(throwable);
                    }else{
                        Log.d(tag,reqName + " not IOException "+retryCount);
                        return Observable.error(throwable);
                    }
                });
    }
}
