/*
 * OkHttp interceptor that calls chain.proceed again with the same request whenever it throws
 * IOException, up to maxRetry extra attempts. A response of any HTTP status is returned at once
 * without retrying. Instances come only from Builder, whose maxRetry is 3.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails with an IOException, up to maxRetry more times.
 */
public class RetryInterceptorJava implements Interceptor {
    private final int maxRetry;

    private RetryInterceptorJava(Builder builder) {
        this.maxRetry = builder.maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retry = 0;
        while (true) {
            try {
                // OkHttp lets only application interceptors call proceed more than once, so this
                // belongs in addInterceptor, not addNetworkInterceptor.
                return chain.proceed(request);
            } catch (IOException e) {
                // With maxRetry 3 there are at most four attempts; the fourth failure is rethrown
                // to the caller.
                if (retry >= maxRetry) {
                    throw e;
                }
                retry++;
            }
        }
    }

    public static class Builder {
        /**
         * Default of 3 extra attempts, four calls in all. The builder has no setter, so every
         * interceptor built from it uses 3.
         */
        private int maxRetry = 3;

        public RetryInterceptorJava build() {
            return new RetryInterceptorJava(this);
        }
    }
}
