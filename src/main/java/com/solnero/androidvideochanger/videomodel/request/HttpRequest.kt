package com.solnero.androidvideochanger.videomodel.request

import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the template and material services (HttpApi) on the app's one base URL setting,
 * HttpServerProperties.BASE_URL(); the Retrofit is made on first use and then shared.
 */
object HttpRequest {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(HttpServerProperties.BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = retrofit.create(service)
}
