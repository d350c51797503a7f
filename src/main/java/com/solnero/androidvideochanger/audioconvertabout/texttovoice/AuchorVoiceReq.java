/*
 * Fetches anchor voice data with a POST to v1/alivoice/anchorvoice on the text material server and
 * hands the result to the callback given at construction. The raw response string is parsed into
 * an AuchorVoiceBean with Gson. The work is subscribed on the IO scheduler and observed on the
 * main thread, and failures go through RetryWithDelay before reaching onError. Each postRequest
 * call builds a new Retrofit instance and starts its own request.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import android.util.Log;

import com.google.gson.Gson;
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.AuchorVoiceBean;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import schedulers.IoSchedulerHolder;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.POST;

import mainthread.MainScheduler;

public class AuchorVoiceReq extends BaseRetrofitRequest {
    private final String tag = "AuchorVoiceReq";
    @NotNull
    private final AuchorVoiceReqCallback mCallback;

    public AuchorVoiceReq(@NotNull AuchorVoiceReqCallback callback) {
        mCallback = callback;
    }

    public void postRequest() {
        // retryWhen sits after map, so a Gson parse failure resubscribes and repeats the whole
        // request, just as a network error does.
        RetrofitUtil.initRetrofit(HttpServerProperties.BASE_TEXT_MATERIAL()).create(MyService.class)
                .postRequest().map(new Function<String, AuchorVoiceBean>() {
            @NotNull
            @Override
            public AuchorVoiceBean apply(@NotNull String s) throws Exception {
                Log.i(tag,"apply "+s);
                return new Gson().fromJson(s, AuchorVoiceBean.class);
            }
        }).subscribeOn(IoSchedulerHolder.io()).observeOn(MainScheduler.mainThread()).retryWhen(new RetryWithDelay(3, 500L, tag)).subscribe(new Observer<AuchorVoiceBean>() {


            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull AuchorVoiceBean o) {
                // Runs on the main thread because of observeOn, so the callback may touch views.
                mCallback.onAuchorVoiceReqCallbackComplete(o);
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                // Reached once RetryWithDelay stops resubscribing, and the callback receives only
                // the throwable's message.
                mCallback.onAuchorVoiceReqCallbackFail(throwable.getMessage());
                Log.e(tag, " onError " + throwable.toString());
            }

            @Override
            public void onComplete() {
                Log.d(tag, " onComplete ");
            }
        });
    }

    private interface MyService {
        @POST("v1/alivoice/anchorvoice")
        Observable<String> postRequest();
    }

    public interface AuchorVoiceReqCallback {

        void onAuchorVoiceReqCallbackComplete(@NotNull AuchorVoiceBean bean);

        void onAuchorVoiceReqCallbackFail(@NotNull String errorMsg);
    }
}
