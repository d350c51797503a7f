/*
 * Builds Retrofit instances for a base URL. initRetrofit first assembles an OkHttpClient with a
 * fixed interceptor chain and connect and read timeouts in seconds, then wraps it with converters
 * and an RxJava 2 call adapter. The one-argument overload only passes 20 seconds for both
 * timeouts. Each call builds a fresh client and Retrofit, and nothing is cached between calls.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import net.jalvovia.headers.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitUtil {
    /**
     * 按给定的超时时间（秒）创建 OkHttpClient
     */
    private fun getUnsafeOkHttpClient(
        connectTimeout: Long,
        readTimeout: Long,
        baseUrl: String,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Added first, so it wraps the logging, retry and post interceptors, which OkHttp runs in
        // the order they are added.
        builder.addInterceptor(HeaderInterceptor(baseUrl))
        val loggingInterceptor = HttpLoggingInterceptor()
        return builder
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(
                RetryInterceptorJava.Builder()
                    .build()
            )
            .addInterceptor(PostInterceptor())
            .addInterceptor { chain ->
                val request: Request = chain.request()
                val response: Response = chain.proceed(request)
                response
            }
            .build()
    }

    /**
     * 创建指定地址和超时时间（秒）的 Retrofit
     */
    @JvmStatic
    fun initRetrofit(url: String, connectTimeout: Long, readTimeout: Long): Retrofit {
        val okHttpClient: OkHttpClient = getUnsafeOkHttpClient(connectTimeout,readTimeout,url)
        // Retrofit tries converter factories in the order they are added, so Scalars handles
        // String and primitive bodies first and only other types reach Gson. baseUrl throws
        // IllegalArgumentException unless the url's path ends with '/'.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @JvmStatic
    fun initRetrofit(url: String): Retrofit {
        return initRetrofit(url,20L,20L)
    }
}
