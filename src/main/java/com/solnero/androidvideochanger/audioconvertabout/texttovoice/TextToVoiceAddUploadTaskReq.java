/*
 * Submits a text-to-mixed-audio task. It reads the current voice, background-music and
 * output-format settings from ProfileTextToVoiceConfig, packs them with account and device fields
 * into a signed JSON body, and POSTs it to api/v4/uploadpar on the base-URL client. getParaInfo
 * flattens the settings into one parainfo string, and obtainBean adds that string to the parameter
 * map, signs the map and serialises it. postRequest then wires the body into the Retrofit call
 * with error handling, scheduling and retries. The body is built when postRequest is called, not
 * when the Observable is subscribed.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import app.settings.FeatureFlags;

import android.util.Log;

import com.bravotra.loginandpaylib.LoginManager;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager;
import com.solnero.androidvideochanger.record.enums.AudioFormat;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToVoiceAddUploadTaskReq extends BaseRetrofitRequest {
    private String tag = "TextToVoiceAddUploadTaskReq";

    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    /**
     * Produces semicolon-separated key:value pairs. For example, volume 8, speaker id 3, speed 5
     * and tone 5 give "volume:8;personselect:3;talkspeed:5;pitch:5".
     */
    private String getParaInfo(@NotNull VoiceSetItem setItem, @NotNull BackgroundSetItem mBackgroundSetItem) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("volume:")
                .append(setItem.voiceVolume).append(";")
                .append("personselect:").append(
                        setItem.speakerId).append(";")
                .append("talkspeed:")
                .append(setItem.voiceSpeed).append(";")
                .append("pitch:").append(setItem.voiceTone);

        // The background music URL and volume are added only when music is enabled, and the
        // preload and extend times only when the extra music option is enabled as well.
        if (mBackgroundSetItem.enableBackgroundMusic) {
            String backgroundMusicPath = mBackgroundSetItem.backgroundMusicExtPath;
            stringBuilder
                    .append(";mixaudurl:")
                    .append(backgroundMusicPath)
                    .append(";mixaudvolume:")
                    .append(mBackgroundSetItem.soundVolume);
            if (mBackgroundSetItem.enableAddExtBackgroundMusic) {
                stringBuilder.append(";preload:")
                        .append(mBackgroundSetItem.addBeforeMusicTime)
                        .append(";extend:")
                        .append(mBackgroundSetItem.addAfterMusicTime);

            }

        }

        if (!FeatureFlags.INSTANCE.isFeatureThree()) {
            stringBuilder
                    .append(";").append("previewLen:").append(30);
        }
        String parainfo = stringBuilder.toString();
        Log.d(tag, "getParaInfo " + parainfo);
        return parainfo;
    }

    private RequestBody obtainBean(@NotNull AudioFormat outputFormat, @NotNull VoiceSetItem setItem, @NotNull BackgroundSetItem mBackgroundSetItem) {
        // One service timestamp serves both the file name and the timestamp field, so a timestamp
        // t gives the file name "t.txt".
        long timestamp = PublicBeanManager.getInstance().getServiceTime();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tasktype", "text2mixaudio");
        paramsMap.put("limitsize", 2048);
        paramsMap.put("filename", timestamp + ".txt");
        paramsMap.put("filecount", "1");
        paramsMap.put("isshare", "0");

        // When isFeatureOne() is on, the user LiveData must already hold a value, because
        // getValue() is dereferenced directly.
        if (FeatureFlags.INSTANCE.isFeatureOne()) {
            paramsMap.put("account", LoginManager.getInstance().getUserLiveData().getValue().getUsername());
            paramsMap.put("usertoken", LoginManager.getInstance().getUserLiveData().getValue().getUsertoken());
        }
        paramsMap.put("machineid", ProfileApp.getInstance().getRadomUUID());
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("softname", "示例应用");
        paramsMap.put("softversion", "4.1.1.0");
        // Locale.ROOT keeps the lowercasing independent of the device language, so MP3 becomes
        // "mp3".
        paramsMap.put("outputfileextension", outputFormat.name().toLowerCase(Locale.ROOT));

        paramsMap.put("parainfo", getParaInfo(setItem, mBackgroundSetItem));
        // The signature covers every field put so far, including parainfo. datasign is added after
        // hashing, so it is not part of its own input.
        String paramsStr = ReqUtil.appendArgumentMapToMd5String(paramsMap);
        String md5 = MD5Utils.md5(paramsStr);
        paramsMap.put("datasign", md5);
        String md5Json = new Gson().toJson(paramsMap);
        // the request json carries the user token, so only the signature is logged
        Log.w(tag, "obtainBean datasign：" + md5);
        // The same map, now including datasign, is sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);

    }

    public Observable<AddTaskBean> postRequest() {
        // Settings are read once here. Retries resubscribe to the same Retrofit call, so they
        // resend this body with the same timestamp and signature.
        VoiceSetItem setItem = ProfileTextToVoiceConfig.getInstance().getVoiceSetItem();
        BackgroundSetItem mBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem();
        RequestBody requestBody = obtainBean(ProfileTextToVoiceConfig.getInstance().getOutputFormat(), setItem, mBackgroundSetItem);
        Observable<AddTaskBean> requestObserverBodyBeanObservable = SingleRetrofitProvider.getInstance()
                .getBaseUrlRetrofit()
                .create(MyService.class)
                .postRequest(requestBody)
                .compose(responseTransformerHelper.observableDefaultErrorHandle())
                .compose(schedulingHelper.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
        return requestObserverBodyBeanObservable;
    }

    private interface MyService {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> postRequest(@Body RequestBody requestBody);
    }
}
