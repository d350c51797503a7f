/*
 * Builds the app's HTTP stack: five lazily created OkHttp client and Retrofit pairs, each bound to
 * a base URL read from HttpServerProperties, all sharing one Moshi converter. Each client adds a
 * HeaderInterceptor built from that same base URL first, then, in four of the five, a second
 * interceptor. The provide functions turn the Retrofit instances into service proxies.
 * provideUserRepository then hands five services to HttpRepository, so callers fetch each service
 * first and then build the repository.
 */
package com.solnero.androidvideochanger.videomodel

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.api.LocalService
import com.solnero.androidvideochanger.audioconvertabout.api.NormalService
import com.solnero.androidvideochanger.audioconvertabout.api.OcpcService
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerService
import com.solnero.androidvideochanger.audioconvertabout.api.Text2VoiceService
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.jalvovia.headers.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object, every client and Retrofit below exists at most once per process and is
 * shared by all callers.
 */
object SingleModule {
    /** Moshi with Kotlin support, so the services' Kotlin beans get a converter. */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Built on first access through a synchronized lazy, so BASE_URL() is read only then and the
     * interceptor keeps that value for the client's lifetime.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(HeaderInterceptor(HttpServerProperties.BASE_URL()))
        // Application interceptors run in the order added, so PostInterceptor receives whatever
        // request HeaderInterceptor passes on.
        okHttpClientBuilder.addInterceptor(PostInterceptor())
        //设置超时
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // Connect, read and write timeouts apply separately at 30 seconds each, so one slow call
        // can run near 90 seconds before failing; retryOnConnectionFailure lets OkHttp retry after
        // certain connection failures.
        val builder = okHttpClientBuilder.build()
        builder
    }
    /**
     * NormalService's relative endpoint paths resolve against this base URL, which Retrofit
     * requires to end in a slash when it has a path.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HttpServerProperties.BASE_URL())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Same setup as okHttpClient but a separate instance, so SpeakerService calls get their own
     * connection pool and dispatcher.
     */
    private val speakerOkHttpClient: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(HeaderInterceptor(HttpServerProperties.BASE_URL()))
        okHttpClientBuilder.addInterceptor(PostInterceptor())
        //设置超时
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(  30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        val builder = okHttpClientBuilder.build()
        builder
    }
    private val speakerRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(speakerOkHttpClient)
            .baseUrl(HttpServerProperties.BASE_URL())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Uses FileInterceptor instead of PostInterceptor as the second interceptor.
     */
    private val fileOkHttpClient: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(HeaderInterceptor(HttpServerProperties.BASE_URL()))
        okHttpClientBuilder.addInterceptor(FileInterceptor())
        //设置超时
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        val builder = okHttpClientBuilder.build()
        builder
    }
    private val fileRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(fileOkHttpClient)
            .baseUrl(HttpServerProperties.BASE_URL())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Uses BASE_TEXT_MATERIAL instead of BASE_URL for both the header interceptor and the Retrofit
     * below, and adds PostText2VoiceInterceptor.
     */
    private val okHttpClientText2Voice: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(HeaderInterceptor(HttpServerProperties.BASE_TEXT_MATERIAL()))
        okHttpClientBuilder.addInterceptor(PostText2VoiceInterceptor())
        //设置超时
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        val builder = okHttpClientBuilder.build()
        builder
    }
    private val retrofitText2Voice: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttpClientText2Voice)
            .baseUrl(HttpServerProperties.BASE_TEXT_MATERIAL())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * The only client without a second interceptor, so requests to BASE_OCPC pass through
     * HeaderInterceptor alone.
     */
    private val okHttpClientOcpc: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(HeaderInterceptor(HttpServerProperties.BASE_OCPC()))
        //设置超时
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        val builder = okHttpClientBuilder.build()
        builder
    }
    private val retrofitOcpc: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttpClientOcpc)
            .baseUrl(HttpServerProperties.BASE_OCPC())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Returns a new default Gson on each call, separate from the Moshi converter Retrofit uses.
     */
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    /**
     * The first call builds retrofit and okHttpClient. Later calls return new proxies over the
     * same shared Retrofit and client.
     */
    fun provideNormalService(): NormalService {
        return retrofit.create(NormalService::class.java)
    }

    /**
     * Constructed directly, with no Retrofit or HTTP client involved.
     */
    fun provideLocalService(): LocalService {
        return LocalService()
    }

    fun provideText2VoiceService(): Text2VoiceService {
        return retrofitText2Voice.create(Text2VoiceService::class.java)
    }

    fun provideSpeakerService(): SpeakerService {
        return speakerRetrofit.create(SpeakerService::class.java)
    }

    fun provideOcpcService(): OcpcService {
        return retrofitOcpc.create(OcpcService::class.java)
    }

    /**
     * Takes services as parameters rather than calling the provide functions, so callers can pass
     * other implementations. The argument order below must match HttpRepository's constructor.
     */
    fun provideUserRepository(
        normalService: NormalService,
        localService: LocalService,
        text2VoiceService: Text2VoiceService,
        ocpcService: OcpcService,
        speakerService: SpeakerService
    ): HttpRepository {
        return HttpRepository(normalService, localService, text2VoiceService, ocpcService,speakerService)
    }
}
