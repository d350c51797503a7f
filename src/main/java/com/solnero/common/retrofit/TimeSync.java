package com.solnero.common.retrofit;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.common.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server time in seconds: the device clock corrected by the offset read from the server's Date
 * header at the last sync.
 */
public class TimeSync {
    private static volatile long offsetSeconds;

    public static long currentTime() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }

    /**
     * Reads the server's time in the background and keeps the difference to the device clock.
     */
    public static void syncTime() {
        Thread thread = new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(AppConfig.KuaishouApiBaseUrl).head().build();
            try (Response response = client.newCall(request).execute()) {
                Date serverDate = response.headers().getDate("Date");
                if (serverDate != null) {
                    offsetSeconds = (serverDate.getTime() - System.currentTimeMillis()) / 1000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "TimeSync");
        thread.setDaemon(true);
        thread.start();
    }
}
