/*
 * Returns a cold Observable that POSTs to v1/alivoice/textlist on the text material server and
 * emits a TextMaterialResult, and nothing is sent until a caller subscribes. The request runs on
 * the IO scheduler, results arrive on the main thread, and failures are retried through
 * RetryWithDelay.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import android.util.Log;

import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.RetrofitUtil;

import io.reactivex.Observable;

import schedulers.IoSchedulerHolder;

import retrofit2.http.POST;

import mainthread.MainScheduler;

public class TextMaterialReq extends BaseRetrofitRequest {
    private final static String TAG = "TextMaterialReq";

    public Observable<TextMaterialResult> postRequest() {
        return RetrofitUtil.initRetrofit(HttpServerProperties.BASE_TEXT_MATERIAL()).create(MyService.class)
                .postRequest().subscribeOn(IoSchedulerHolder.io()).observeOn(MainScheduler.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, TAG))
                .doOnError(it -> Log.d(TAG, "initRequest error: " + it.getMessage()));
    }

    private interface MyService {
        @POST("v1/alivoice/textlist")
        Observable<TextMaterialResult> postRequest();
    }
}
