/*
 * Builds a signed JSON request that asks the server for the download address of a text-to-voice
 * task, identified by its task tag, and posts it to api/v4/taskdown. The raw string reply is
 * parsed into a DownloadUrlTaskBean. obtainBean assembles and signs the body once. postRequest
 * wraps it in an Observable that applies the shared error handling and scheduling and retries
 * through RetryWithDelay. Account and token fields are added only when the first feature flag is
 * on, so which fields get signed depends on that flag.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import app.settings.FeatureFlags;

import android.util.Log;

import com.google.gson.Gson;
import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.translate.DownloadUrlTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** 获取文本转音频是下载地址 **/
public class TextToVoiceDownloadUrlReq extends BaseRetrofitRequest {
    private String tag = "TextToVoiceDownloadUrlReq";
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();


    private interface MyService {
        /**
         * Relative path, resolved against the base URL of the Retrofit instance from
         * SingleRetrofitProvider; the reply is declared as a plain String and parsed in
         * postRequest.
         */
        @POST("api/v4/taskdown")
        Observable<String> postRequest(@Body RequestBody body);
    }

    private RequestBody obtainBean(AddTaskBean bean) {
        // The map holds every request field except datasign, which is derived from the others
        // afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", PublicBeanManager.getInstance().getServiceTime());
        map.put("deviceid", ProfileApp.getInstance().getRadomUUID());
        map.put("productinfo", PublicBeanManager.mProductInfo);
        // When the flag is on, the name and token of the user held in the login LiveData at call
        // time join the signed fields.
        if(FeatureFlags.INSTANCE.isFeatureOne()){
            map.put("account",LoginManager.getInstance().getUserLiveData().getValue().getUsername());
            map.put("usertoken",LoginManager.getInstance().getUserLiveData().getValue().getUsertoken());
        }
        map.put("tasktag", bean.getTasktag());
        // downtype is put as the integer 2, so Gson writes it as a JSON number, not a string.
        map.put("downtype", 2);

        // The sign string is computed before datasign is put, so datasign covers every other field
        // but never itself.
        String md5Json = ReqUtil.appendArgumentMapToMd5String(map);
        map.put("datasign", MD5Utils.md5(md5Json));

        Gson gson = new Gson();
        String json = gson.toJson(map);
        // the body and its sign string carry the user token, so only the task tag is logged
        Log.w(tag, "request tasktag：" + bean.getTasktag());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<DownloadUrlTaskBean> postRequest(AddTaskBean bean) {
        // The body, with its timestamp and datasign, is built once here, so each retry re-sends
        // this identical body.
        RequestBody body = obtainBean(bean);
        return SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(MyService.class)
            .postRequest(body)
            .map(data -> {
                Log.d(tag, "apply " + data);
                return new Gson().fromJson(data, DownloadUrlTaskBean.class);
            })
            .compose(responseTransformerHelper.observableDefaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
            .retryWhen(new RetryWithDelay(3, 500L, tag));

    }


}
