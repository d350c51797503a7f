/*
 * Asks the server for the download information of a task's output, identified by the task tag in
 * AddTaskBean. obtainBean puts server time, device id, product info, optional account and token,
 * the tag and downtype 2 into a map. It signs the map with MD5 over the ReqUtil string, adds
 * datasign, and serializes it as a JSON body. postRequest posts that body to api/v4/taskdown
 * through the shared base-URL Retrofit and applies scheduling, default error handling and retries.
 * The signing steps follow the same order as AddVoiceToSrtTaskReq.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import app.settings.FeatureFlags;

import android.util.Log;

import com.google.gson.Gson;
import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.BaseRetrofitRequest;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SingleRetrofitProvider;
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

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class VoiceToSrtDownloadUrlReq extends BaseRetrofitRequest {

    private final String tag=VoiceToSrtDownloadUrlReq.class.getSimpleName();

    public VoiceToSrtDownloadUrlReq(){

    }

    /**
     * Every key that must be covered by datasign has to be put before appendArgumentMapToMd5String
     * runs; datasign itself is added afterwards and is not part of the signed string.
     */
    private RequestBody obtainBean(@NotNull AddTaskBean addTaskBean){
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", PublicBeanManager.getInstance().getServiceTime());
        map.put("deviceid", ProfileApp.getInstance().getRadomUUID());
        map.put("productinfo", PublicBeanManager.mProductInfo);

        // The account fields are added only when this flag is on, and are then included in the
        // signature.
        if(FeatureFlags.INSTANCE.isFeatureOne()) {
            map.put("account",LoginManager.getInstance().getUserLiveData().getValue().getUsername());
            map.put("usertoken",LoginManager.getInstance().getUserLiveData().getValue().getUsertoken());
        }

        map.put("tasktag",addTaskBean.getTasktag());
        map.put("downtype",2);
        String md5Json = ReqUtil.appendArgumentMapToMd5String(map);
        final String md5 = MD5Utils.md5(md5Json);
        map.put("datasign", md5);
        final String json = new Gson().toJson(map);
        // only the keys are logged, the values hold the user token
        Log.w(tag,"request keys: "+map.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }


    private interface MyService{
        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean> postRequest(@Body RequestBody body);
    }

    @NotNull
    private final ResponseTransformerHelper responseTransformerHelper=new ResponseTransformerHelper();

   /**
    * The body is built once, so retries resend the same timestamp and datasign rather than signing
    * again.
    */
   public Observable<DownloadUrlTaskBean> postRequest(@NotNull AddTaskBean addTaskBean){
       final RequestBody body =obtainBean(addTaskBean);
       final MyService service = SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(MyService.class);
        return service.postRequest(body)
                .compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.observableDefaultErrorHandle())
                .retryWhen(new RetryWithDelay(3,500L,tag));
    }

    /**
     * Declared after postRequest but initialized at construction, so it is ready when postRequest
     * composes the chain.
     */
    @NotNull
    private final SchedulingHelper schedulingHelper=new SchedulingHelper();

}
