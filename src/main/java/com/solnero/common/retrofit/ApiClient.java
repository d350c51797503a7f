package com.solnero.common.retrofit;

import java.util.concurrent.TimeUnit;

import app.common.AppConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API service on the main server, and the same service on the video editor server as
 * backup. Base URLs are read from AppConfig when a service is first used.
 */
public class ApiClient {
    private static ApiService apiService;
    private static ApiService backupApi;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = create(AppConfig.KuaishouApiBaseUrl);
        }
        return apiService;
    }

    public static synchronized ApiService getBackupApi() {
        if (backupApi == null) {
            backupApi = create(AppConfig.VideoEditorBaseUrl);
        }
        return backupApi;
    }

    private static ApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
