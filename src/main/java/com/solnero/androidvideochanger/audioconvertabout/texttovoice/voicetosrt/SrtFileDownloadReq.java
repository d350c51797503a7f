/*
 * Downloads a subtitle file from a URL to a local path and reports the outcome in one of two ways.
 * With the callback constructor, success and failure go to the callback. With the no-arg
 * constructor the callback stays null: success is pushed to the PublishSubject as an
 * AudioConvertBean holding the output path and file item, and failure as an ApiException. A
 * PublishSubject does not replay, so a listener must subscribe through getPublishSubject before
 * request finishes.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import androidx.annotation.NonNull;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioConvertBean;
import com.solnero.androidvideochanger.record.bean.FileExtItem;
import com.solnero.androidvideochanger.audioconvertabout.download.data.DownloadArg;
import com.solnero.androidvideochanger.audioconvertabout.download.urlconnection.DownloadCallback;
import com.solnero.androidvideochanger.audioconvertabout.download.urlconnection.UrlDownloadRequest;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.main.App;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

/**
 * 服务器字幕文件下载请求
 */
public class SrtFileDownloadReq {
    public interface SrtFileDownloadReqCallback {
        void onSrtFileDownloadReqSuccess(@NotNull FileExtItem fileExtItem, @NotNull String url, @NotNull String out);
        void onSrtFileDownloadReqFail(@NotNull FileExtItem fileExtItem,@NotNull String error);
    }
    /**
     * Stays null when the no-arg constructor is used, despite the annotation; request checks it to
     * choose between the callback and the subject.
     */
    private @NotNull SrtFileDownloadReqCallback callback;
    @NotNull
    private PublishSubject<AudioConvertBean> publishSubject=PublishSubject.create();

    public @NotNull PublishSubject<AudioConvertBean> getPublishSubject() {
        return publishSubject;
    }

    public SrtFileDownloadReq(@NotNull SrtFileDownloadReqCallback callback) {
        this.callback=callback;
    }

    public SrtFileDownloadReq() {
    }

    /**
     * Each call starts its own UrlDownloadRequest; start and progress events are ignored.
     */
    public void request(@NotNull FileExtItem fileExtItem,@NonNull String url, @NonNull String out){
        new UrlDownloadRequest(url,out)
                .request(new DownloadCallback() {
                    @Override
                    public void onDownloadStart(@NotNull DownloadArg downloadArg) {

                    }

                    @Override
                    public void onDownloadComplete(@NotNull DownloadArg downloadArg) {
                        if(SrtFileDownloadReq.this.callback!=null){
                            SrtFileDownloadReq.this.callback.onSrtFileDownloadReqSuccess(fileExtItem,url,out);
                        }else {
                            final AudioConvertBean audioConvertBean = new AudioConvertBean();
                            audioConvertBean.setOutPath(out);
                            audioConvertBean.setFileExtItem(fileExtItem);
                            publishSubject.onNext(audioConvertBean);
                        }
                    }

                    @Override
                    public void onDownloadProgress(@NotNull DownloadArg downloadArg, int i) {

                    }

                    @Override
                    public void onDownloadError(@NotNull DownloadArg downloadArg) {
                        if(SrtFileDownloadReq.this.callback!=null){
                            // The failure callback gets no detail from downloadArg, only the item.
                            callback.onSrtFileDownloadReqFail(fileExtItem,"");
                        }else{
                            // The message comes from the app's string resources, with code
                            // -5200001.
                            publishSubject.onError(new ApiException(App.getInstance().getApplicationContext().getString(R.string.download_file_fail),-5200001));
                        }

                    }
                });
    }
}
