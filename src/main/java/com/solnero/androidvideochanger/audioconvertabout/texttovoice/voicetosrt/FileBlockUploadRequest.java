/*
 * Sends one chunk of a local file to the upload endpoint and returns the server's parsed reply as
 * an Observable. obtainBean appends the task tag, token and timestamp from AddTaskBean, plus the
 * chunk index and chunk count, as a query string on the upload URL. postRequest runs the blocking
 * upload inside Observable.create, parses the JSON reply into DefaultResultBean, and applies
 * scheduling, the error handler keyed on 11000, and retries. UploadAudioToServerReq calls it once
 * per chunk, in order.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import android.util.Log;

import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.bean.DefaultResultBean;
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.BaseHttpUploadUtils;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.main.App;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * 文件分块上传
 */
public class FileBlockUploadRequest {

    private final String tag="FileBlockUploader";


    public FileBlockUploadRequest(){
    }


    /**
     * Values are appended without URL encoding, and fileindex is always 0; for chunk 2 of 5 the
     * query ends "&fileindex=0&chunks=5&chunk=2".
     */
    private String obtainBean(@NotNull String url,int chunk,int chunks, AddTaskBean addResultBean){
        StringBuilder builder=new StringBuilder();
        final String taskTag = addResultBean.getTasktag();
        final String taskToken = addResultBean.getTasktoken();
        final String timestamp = addResultBean.getTimestamp();
        builder.append(url).append("?").append("tasktag=").append(taskTag).append("&timestamp=").append(timestamp)
        .append("&tasktoken=").append(taskToken).append("&fileindex=").append("0").append("&chunks=").append(String.valueOf(chunks)).append("&chunk=").append(String.valueOf(chunk));
        Log.d(tag,""+builder.toString());
        return builder.toString();
    }


    public Observable<DefaultResultBean> postRequest(@NotNull String filePath,int chunk,int chunks,int blockSize,@NotNull AddTaskBean addResultBean){

       // The upload runs when the Observable is subscribed, so each retry reads and sends the
       // chunk again. The emitter only ever calls onNext or onError, never onComplete.
       return Observable.<DefaultResultBean>create(emittor->{

            try{
                final String url = HttpServerProperties.UPLOAD_FILE();
                final String fullUrl = obtainBean(url, chunk, chunks,addResultBean);

                // The chunk index and block size are passed on so the upload helper can locate
                // this chunk in the file.
                final String responseBody = BaseHttpUploadUtils.uploadFile(fullUrl, filePath, chunk,blockSize);
                Log.d(tag,"subscribe "+responseBody);
                final DefaultResultBean defaultResultBean = new Gson().fromJson(responseBody, DefaultResultBean.class);

                // Gson returns null for an empty reply body; that case becomes an ApiException
                // with code -1200 instead of a null item.
                if(defaultResultBean!=null){
                    emittor.onNext(defaultResultBean);
                }else{
                    emittor.onError(new ApiException(App.getInstance().getApplicationContext().getString(R.string.str_upload_fail),-1200));
                }
            }catch (Exception exception){
                emittor.onError(exception);
            }
        }).compose(schedulingHelper.observableSchedulers())
        .compose(responseTransformerHelper.observableUnusualErrorHandle(11000))
        .retryWhen(new RetryWithDelay(5,1000L,tag));
    }


    /**
     * Field initializers run at construction whatever their textual position, so both helpers
     * exist before postRequest can be called.
     */
    @NotNull
    private final ResponseTransformerHelper responseTransformerHelper=new ResponseTransformerHelper();

    @NotNull
    private final SchedulingHelper schedulingHelper=new SchedulingHelper();


}
