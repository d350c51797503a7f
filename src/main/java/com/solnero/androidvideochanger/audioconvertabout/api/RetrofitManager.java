/*
 * Holds network settings and turns them into one Retrofit instance. Setters record URLs, timeouts,
 * the debug flag and extra interceptors, and each returns this for chaining. Settings take effect
 * only when build() runs: it picks the URL, builds an OkHttpClient with HeaderInterceptor first
 * and then the added interceptors, and creates the Retrofit object that create() relies on.
 * instance() hands out one shared manager, while newInstance() gives an independent one with its
 * own settings.
 */
package com.solnero.androidvideochanger.audioconvertabout.api;

import android.text.TextUtils;

import net.jalvovia.headers.HeaderInterceptor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private Retrofit mRetrofit;
    private String             baseUrl;
    private String             testUrl;
    /**
     * All three timeouts are in seconds and start at 60.
     */
    private long               readTimeOut          = 60;
    private long               writeTimeOut         = 60;
    private long               connectedTimeout     = 60;
    private boolean            retryOnConnectFailure= false;
    private boolean            debug                = true;
    private ArrayList<Interceptor> interceptors;
    /**
     * Shared manager, created lazily on the first instance() call.
     */
    private static RetrofitManager retrofitManager;


    private RetrofitManager() {
        interceptors = new ArrayList<>();
    }

    public static RetrofitManager instance() {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    /**
     * Interceptors reach the client only on the next build(), running after HeaderInterceptor in
     * the order they were added; null entries are skipped there.
     */
    public RetrofitManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * URL choice: debug starts true, so testUrl wins when it is non-empty; with setDebug(false),
     * or an empty or null testUrl, baseUrl is used. For example, debug true with testUrl "" falls
     * back to baseUrl.
     */
    public RetrofitManager build() {
        String url;
        if (debug) {
            if (!TextUtils.isEmpty(testUrl)) {
                url = testUrl;
            } else {
                url = baseUrl;
            }
        } else {
            url = baseUrl;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 添加自定义拦截器
        builder.addInterceptor(new HeaderInterceptor(url));


        // 添加其他拦截器
        if (interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS)
               .readTimeout(readTimeOut, TimeUnit.SECONDS)
               .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
               .retryOnConnectionFailure(retryOnConnectFailure);

        OkHttpClient client = builder.build();

        // Retrofit tries converter factories in the order they are added, so Scalars handles
        // String and primitive bodies before Gson takes every other type.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(app.common.AppConfig.serverUrl(url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return this;
    }

    /**
     * Needs build() first; before that mRetrofit is null and this throws NullPointerException.
     */
    public <T> T create(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectedTimeout() {
        return connectedTimeout;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public boolean isRetryOnConnectFailure() {
        return retryOnConnectFailure;
    }

    public RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitManager setConnectedTimeout(long connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
        return this;
    }

    public RetrofitManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitManager setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RetrofitManager setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    public RetrofitManager setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }

    public RetrofitManager setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }
}
