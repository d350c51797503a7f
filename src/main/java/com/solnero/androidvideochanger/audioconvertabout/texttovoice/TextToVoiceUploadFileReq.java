/*
 * Sends the text to be voiced for an existing task to api/v4/uploadtext as one signed JSON body
 * and emits the server's BaseResponse. The AddTaskBean supplies the task tag, timestamp and task
 * token. obtainBean adds a fixed file index and watermark and signs all the fields. postRequest
 * posts the body with shared scheduling, error handling and delayed retries.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import android.util.Log;

import com.google.gson.Gson;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** 上传文本制作音频 **/
public class TextToVoiceUploadFileReq extends BaseRetrofitRequest {
    private String tag = "TextToVoiceUploadFileReq";
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    private interface MyService {
        @POST("api/v4/uploadtext")
        Observable<BaseResponse> postRequest(@Body RequestBody body);
    }

    /**
     * The whole text goes into a single body as textvoice, with fileindex fixed at "0".
     */
    private RequestBody obtainBean(@NotNull String sayContent, @NotNull AddTaskBean bean) {
        Map<String, Object> map = new HashMap<>();

        map.put("tasktag", bean.getTasktag());
        // The timestamp is taken from the task bean, not from a clock, so every upload for the
        // same bean sends the same timestamp.
        map.put("timestamp", bean.getTimestamp());
        map.put("tasktoken", bean.getTasktoken());
        map.put("fileindex", "0");
        map.put("textvoice", sayContent);
        // watermark is a JSON string nested inside the body, so Gson writes it as an escaped
        // string value, not as an object, and it is included in the signed fields.
        map.put("watermark", "{\"isopen\":true,\"text\":\"Ai生成\"}");

        String md5Json = ReqUtil.appendArgumentMapToMd5String(map);
        // The sign is taken before datasign joins the map, so it covers all six other fields.
        map.put("datasign", MD5Utils.md5(md5Json));

        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.w(tag, json + " md5Json：" + md5Json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<BaseResponse> postRequest(@NotNull String str, @NotNull AddTaskBean bean) {
        // obtainBean runs once, so retries re-send the same body. Here the schedulers are applied
        // before the error handler, the reverse of the order used in the download request.
        RequestBody body = obtainBean(str, bean);
        return SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(MyService.class)
            .postRequest(body)
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.observableDefaultErrorHandle())
            .retryWhen(new RetryWithDelay(3, 500L, tag));

    }
}
