/*
 * Polls a server endpoint for the state of the task named by an AddTaskBean's tasktag, until the
 * server reports something other than pending. obtainBean builds a signed JSON body from device,
 * product, time and optional account fields, and postRequest posts it through a Retrofit service.
 * The response code is then mapped: 52500 becomes an ApiException, 50000 and 20000 schedule the
 * same call again after 3 seconds, and anything else is emitted. The chain runs on
 * SchedulingHelper's schedulers and is wrapped in RetryWithDelay, so transport errors and these
 * ApiExceptions both go through its retry policy.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import functions.ConvertCallback2;

import app.settings.FeatureFlags;

import android.util.Log;

import com.bravotra.loginandpaylib.LoginManager;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.BaseRetrofitRequest;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SingleRetrofitProvider;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class VoiceToSrtTaskStateReq extends BaseRetrofitRequest {

    /**
     * Label handed to RetryWithDelay with each retry chain built here.
     */
    private final String tag="VoiceToSrtTaskStateReq";

    private interface MyService {
        @POST("api/v4/taskstate")
        Observable<TaskResponse> postRequest(
                @Body RequestBody params
        );
    }

    /**
     * The datasign is computed from the map before it is added, so the signature covers every
     * other field, including the account fields when present; a field put after the md5 step would
     * be sent unsigned.
     */
    private RequestBody obtainBean(@NotNull AddTaskBean bean){
        Map<String, Object> params = new HashMap<>();
        params.put("tasktag", bean.getTasktag());
        params.put("ifshowtxt", "1");
        params.put("productinfo", PublicBeanManager.mProductInfo);
        params.put("deviceid", ProfileApp.getInstance().getRadomUUID());
        params.put("devicetype", "android");
        // 功能1 开启时才传以下账号信息
        if(FeatureFlags.INSTANCE.isFeatureOne()){
            params.put("account",LoginManager.getInstance().getUserLiveData().getValue().getUsername());
            params.put("usertoken", LoginManager.getInstance().getUserLiveData().getValue().getUsertoken());
        }
        // Uses the time from PublicBeanManager's getServiceTime rather than the device clock;
        // since obtainBean runs again on every poll, each request gets a fresh timestamp and
        // signature.
        params.put("timestamp", PublicBeanManager.getInstance().getServiceTime());
        //  Md5数据签名
        String md5Json=ReqUtil.appendArgumentMapToMd5String(params);
        // 数据校验
        params.put("datasign", MD5Utils.md5(md5Json));
        String beanJson=new Gson().toJson(params);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanJson);
        return requestBody;
    }

    public Observable<TaskResponse> postRequest(@NotNull AddTaskBean bean) {
        RequestBody requestBody=obtainBean(bean);
        MyService service = SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(
                MyService.class);
        return service.postRequest(requestBody).
                flatMap((@NotNull TaskResponse response) -> {
                    int code=response.getCode();
                    Log.e("code",code+"");
                    // 52500 is split by statusdetail: "-199" yields an ApiException with code
                    // -199, and any other detail yields one with code 52500, both with an empty
                    // message.
                    if(code==52500){
                        if("-199".equals(response.getStatusdetail())){
                            return Observable.error(new ApiException("",-199));
                        }
                        return Observable.error(new ApiException("",52500));
                    }else if(code==50000 || code==20000){
                        // 任务未完成，3秒后再次查询
                        return Observable.timer(3, TimeUnit.SECONDS)
                                .flatMap(new ConvertCallback2<Long, ObservableSource<TaskResponse>>() {
                                    @Override
                                    public ObservableSource<TaskResponse> apply(@NotNull Long aLong)
                                            throws Exception {
                                        // The recursive call rebuilds the body and adds its own
                                        // scheduler and retry operators, so a task that stays
                                        // pending for N polls nests N chains, each with its own
                                        // retries.
                                        return postRequest(bean);
                                    }
                                });
                    }else {
                        // Every other code, including success codes, reaches the subscriber
                        // unchanged.
                        return Observable.just(response);
                    }
                })
                .compose(SchedulingHelper.Companion.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }
}
