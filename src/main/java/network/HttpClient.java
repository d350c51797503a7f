/*
 * Builds one Retrofit lazily on the first create call and hands out service proxies from it. The
 * OkHttp client has 15-second connect and read timeouts, and Gson decodes bodies. A wrapping
 * call-adapter factory then moves Observable results to the main Looper.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import app.common.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * One Retrofit for the account and order server (the user api host). Its base URL goes through
 * AppConfig.serverUrl, the one server setting. Calls run on the io scheduler and answer on the
 * main thread.
 */
public class HttpClient {

    public static final String BASE_URL = AppConfig.serverUrl("https://user.api.charlie.example/");

    /**
     * Each task posts to a new Handler on the main Looper, so it runs on the main thread after the
     * messages already queued there.
     */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private static volatile Retrofit retrofit;

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (HttpClient.class) {
                // This is double-checked locking. The volatile field lets the unlocked check see
                // only a fully built instance, and this second check stops two threads that both
                // saw null from building two Retrofits.
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * RxJava2's adapter, with each Observable answered on the main thread, where the callers touch
     * views and LiveData.
     */
    @SuppressWarnings("unchecked")
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * With createWithScheduler, each adapted call subscribes on Schedulers.io, so the request
         * runs off the calling thread.
         */
        private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            // Null means the delegate cannot adapt this return type, which lets Retrofit try its
            // other factories.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object adapted = adapter.adapt(call);
                    // Only an Observable gets observeOn. Single, Maybe, Flowable or Completable
                    // results pass through unchanged and still deliver on the io thread.
                    return adapted instanceof Observable ? ((Observable<?>) adapted).observeOn(MAIN) : adapted;
                }
            };
        }
    }
}
