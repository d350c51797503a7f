/*
 * Builds one Retrofit instance whose requests all pass through HeaderInterceptor, so every service
 * created from it shares the same 30-second timeouts, fixed identification headers, Gson JSON
 * conversion and RxJava 2 return types. createService only asks that instance for an
 * implementation of the given interface.
 */
package app.api.rectification;

import common.ChannelResolver;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Set once in the constructor and shared by every service createService returns.
     */
    private Retrofit retrofit;

    // 建構子：接收 Activity 和自己的 BaseUrl
    public ApiClient(AppCompatActivity context, String baseUrl) {
        // 1. 設定 OkHttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(
                        "341",
                        "4.1.0.1",
                        "YOUR_CREDITS_KEY",
                        extractHost(baseUrl),
                        ChannelResolver.resolve(AppConfig.appChannelKey)
                ))
                .build();

        // 2. 初始化 Retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    // 工具方法：建立服務 (例如 createService(UserService.class))
    public final Object createService(Class serviceClass) {
        // Retrofit rejects a class that is not an interface, and the raw return type leaves the
        // cast to the caller, as UserRepository does.
        return retrofit.create(serviceClass);
    }

    // 工具方法：萃取域名
    private String extractHost(String url) {
        String host = "";
        if (url.equals("") || !url.contains("://")) return host;
        String[] split = url.split("://");
        if (split.length > 1) {
            host = split[1].replaceAll("/.*", "");
        }
        return host;
    }

    /**
     * Success-or-failure result used by UserRepository's update methods.
     */
    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }
}
