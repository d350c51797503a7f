/*
 * Registers a speech-to-subtitle task with the server and returns the server's AddTaskBean as an
 * Observable. postRequest takes only the file name from the item's path and picks the recognition
 * engine from the item. obtainBean builds the parameter map from those values, the server time and
 * the device id, signs it, and wraps it as a JSON body. The body is posted to api/v4/uploadpar
 * through a service built from the shared base-URL Retrofit instance, and the reply goes through
 * the scheduling, default error-handling and retry operators.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import app.settings.FeatureFlags;

import android.util.Log;

import com.google.gson.Gson;
import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeEngine;
import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeLanguage;
import com.solnero.androidvideochanger.record.bean.FileExtItem;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.enums.EnVoiceOutputTextFormat;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.BaseRetrofitRequest;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SingleRetrofitProvider;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddVoiceToSrtTaskReq extends BaseRetrofitRequest {

    /**
     * Used both as the log tag and as the label handed to RetryWithDelay.
     */
    private final String tag=AddVoiceToSrtTaskReq.class.getSimpleName();

    public AddVoiceToSrtTaskReq(){

    }

    /**
     * The path is resolved against the base URL of the shared Retrofit instance; Retrofit builds a
     * fresh implementation on each postRequest call.
     */
    private interface MyService{
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> postRequest(@Body RequestBody body);
    }

    ResponseTransformerHelper responseTransformerHelper=new ResponseTransformerHelper();

    /**
     * Every entry except datasign goes into the signature, including account and usertoken when
     * the feature flag is on, so any key added later must be put before the signing step to be
     * covered.
     */
    private RequestBody obtainBean(@NotNull String fileName, EnRecognizeLanguage lang, EnRecognizeEngine uploadEngine){
        Map<String, Object> map = new HashMap<>();
        final long serviceTime = PublicBeanManager.getInstance().getServiceTime();
        map.put("tasktype","voice2text");
        map.put("outputfileextension", EnVoiceOutputTextFormat.SRT.toString());
        map.put("fanyi_from", lang.name());
        ProfileApp.getInstance();
        map.put("limitsize",String.valueOf(204800));
        map.put("filename",fileName);
        map.put("filecount",1);
        map.put("isshare",0);
        map.put("timestamp",serviceTime);
        map.put("softname", "示例软件");
        map.put("softversion","4.1.1.0");
        map.put("machineid", ProfileApp.getInstance().getRadomUUID());
        map.put("productid", "341");
        map.put("parainfo","convertcore:"+uploadEngine.name());

        // account and usertoken are sent only when this flag is on.
        if(FeatureFlags.INSTANCE.isFeatureOne()) {
            map.put("account",LoginManager.getInstance().getUserLiveData().getValue().getUsername());
            map.put("usertoken",LoginManager.getInstance().getUserLiveData().getValue().getUsertoken());
        }
        // The signed string is built before datasign exists, so the signature never covers itself;
        // putting datasign earlier would change the hash the server checks.
        String md5Json = ReqUtil.appendArgumentMapToMd5String(map);
        String md5 = MD5Utils.md5(md5Json);
        map.put("datasign", md5);
        final String json = new Gson().toJson(map);
        // only the keys are logged, the values hold the user token
        Log.w(tag,"request keys: "+map.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }




    /**
     * Only the bare file name is sent, for example "clip.m4a" from "/sdcard/a/clip.m4a"; the
     * file's bytes are not sent by this call.
     */
    public Observable<AddTaskBean> postRequest(@NotNull FileExtItem fileInfo, EnRecognizeLanguage lang){
        final File srcFile = new File(fileInfo.getFilePath());
        final String fileName = srcFile.getName();

        // The body is built once here, so every retry sends the same timestamp and datasign.
        final RequestBody body =obtainBean(fileName,lang,FileExtItemKtKt.getRecognizeEngine(fileInfo));
        final MyService service = SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(MyService.class);
        final Observable<AddTaskBean> beanObservable = service.postRequest(body)
                .compose(SchedulingHelper.Companion.observableSchedulers())
                .compose(responseTransformerHelper.observableDefaultErrorHandle())
                .retryWhen(new RetryWithDelay(3,500L,tag));
        return beanObservable;
    }


}
