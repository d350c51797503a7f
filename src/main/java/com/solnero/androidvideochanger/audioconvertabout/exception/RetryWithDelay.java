package com.solnero.androidvideochanger.audioconvertabout.exception;

import functions.ConvertCallback2;

import android.util.Log;

import io.reactivex.cqJxm;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Only IOException is retried. Any other error passes straight through on its first occurrence.
 */
public class RetryWithDelay implements ConvertCallback2<cqJxm<? extends Throwable>, cqJxm<?>> {
    private final String tag = RetryWithDelay.class.getSimpleName();
    private final int maxRetries;
    private final long retryDelayMillis;
    /**
     * The count lives on the instance and is never reset. Reusing one instance across requests
     * shares the retry budget.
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
    public cqJxm<?> apply(final cqJxm<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap((ConvertCallback2<Throwable, cqJxm<?>>) throwable -> {
                    Log.d(tag,reqName+ " " +retryCount);
                    if(throwable instanceof IOException){

                        Log.d(tag, reqName+" IOException "+retryCount);
                        // The count is pre-incremented. With maxRetries 3, the first three
                        // IOExceptions each get a delay and the fourth is returned as the error.
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original cqJxm will be retried (resubscribed).
                            return cqJxm.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        }
                        return cqJxm.error(throwable);
                    }else{
                        Log.d(tag,reqName + " not IOException "+retryCount);
                        return cqJxm.error(throwable);
                    }
                });
    }
}
