/*
 * Uploads an audio file to the server in 1 MiB chunks, one after another, then records the
 * finished task on the file's database row. request computes the chunk count and sends chunk 0.
 * Each reply reaches onUploadComplete: code 11000 sends the next chunk, 10000 queues
 * DelWithVoiceRunnable on the disk IO executor, and any other code fails. The outcome is published
 * on publishSubject. Block counters, the file and the current subscription are instance state, so
 * one upload runs per instance, and getResult must be called before request.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt;

import app.media.io.MainThreadUtils;
import app.media.io.StoragePaths;

import android.util.Log;

import com.solnero.androidvideochanger.audioconvertabout.bean.DefaultResultBean;
import com.solnero.androidvideochanger.record.bean.FileExtItem;
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtItemKtKt;
import com.solnero.androidvideochanger.audioconvertabout.db.FileExtItemDbUtil;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiExceptionUtil;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.BaseRetrofitRequest;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.record.utils.FileRWExtUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadAudioToServerReq extends BaseRetrofitRequest {

    private File mFile;
    private final String tag=UploadAudioToServerReq.class.getSimpleName();

    /**
     * Zero-based index of the chunk being sent; only onUploadComplete advances it.
     */
    private int mBlockNum = 0;
    private int mBlockCount = 0;
    /**
     * 1048576 is 1024 × 1024 bytes per chunk; it is both the chunk count divisor and the block
     * size passed to each upload.
     */
    private final int mPerBlockLength =1048576;

    @NotNull
    private final FileBlockUploadRequest mFileBlockUploadRequest=new FileBlockUploadRequest();

    @NotNull
    private PublishSubject<DefaultResultBean> publishSubject=PublishSubject.create();

    @Nullable
    private Disposable disposableFileBlockUploadRequest;

    public UploadAudioToServerReq(){

    }

    /**
     *  单块上传完成回调
     * @param fileExtItem 文件信息
     * @param addResultBean 添加任务返回的信息
     * @param uploadResultObject 上传结果对象
     *
     */
    private void onUploadComplete(@NotNull FileExtItem fileExtItem,@NotNull AddTaskBean addResultBean,@NotNull DefaultResultBean uploadResultObject){
        Log.d(tag,"delWithUploadBlockAction "+uploadResultObject.getCode());
        // A reply arriving after releaseDispose has disposed the subscription is dropped, so a
        // cancelled upload neither continues nor publishes.
        if(disposableFileBlockUploadRequest!=null&&disposableFileBlockUploadRequest.isDisposed()){
            return;
        }
        final int code = uploadResultObject.getCode();
         if (10000 == code) {
            MainThreadUtils.executeOnDiskIo(new DelWithVoiceRunnable(mFile.getAbsolutePath(),fileExtItem,addResultBean));
        } else if (11000 == code) {
            // For a 2.5 MiB file mBlockCount is 3, so 11000 replies move the index 0 → 1 → 2
            // before a final 10000 is expected.
            ++mBlockNum;
            uploadAudioByBlock(fileExtItem, addResultBean, mBlockNum, mBlockCount, mFile);
        } else {
            onUploadFail(new ApiException(uploadResultObject.getMessage(),uploadResultObject.getCode()));
        }
    }

    /**
     * 上传失败
     * @param uploadResultObject 上传错误
     */
    private void onUploadFail(@NotNull Throwable uploadResultObject){
        publishSubject.onError(ApiExceptionUtil.INSTANCE.toAppException(uploadResultObject));
        releaseDispose();
    }

    /**
     * 请求上传音频到服务器
     * @param fileExtItem 文件信息
     * @param addResultBean 添加任务返回的信息
     * @param mBlockNum 块号
     * @param mBlockCount 块数
     * @param file 文件
     */
    private void uploadAudioByBlock(@NotNull FileExtItem fileExtItem,@NotNull AddTaskBean addResultBean, int mBlockNum, int mBlockCount, File file){
        Log.d(tag,"uploadAudioByBlock "+mBlockNum);
        if (disposableFileBlockUploadRequest != null) {
            disposableFileBlockUploadRequest.dispose();
        }
        // Disposing the previous chunk's subscription first keeps only one alive, even though this
        // is called from inside that subscription's onNext.
        disposableFileBlockUploadRequest = this.mFileBlockUploadRequest.postRequest(file.getAbsolutePath(),mBlockNum,mBlockCount, mPerBlockLength,addResultBean).subscribe(uploadResultObject ->onUploadComplete(fileExtItem,addResultBean,uploadResultObject),error->onUploadFail(error));

    }

    /**
     * 上传请求成功
     */
    private void onUploadAudioToServerReqSuccess(){
        Log.d(tag,"onUploadAudioToServerReqSuccess ");
        publishSubject.onNext(new DefaultResultBean());
        releaseDispose();
    }

    /**
     * Replaces the subject on each call; subscribers of an older subject receive nothing further,
     * so call this before request.
     */
    public PublishSubject<DefaultResultBean> getResult(){
        publishSubject=PublishSubject.create();
        return publishSubject;
    }

    public void releaseDispose(){
        if(disposableFileBlockUploadRequest!=null){
            disposableFileBlockUploadRequest.dispose();
        }
    }


    /**
     * Runs on the disk IO executor after the last chunk. It copies the file into the music
     * directory if needed, updates the stored item, then publishes success from that thread.
     */
    private class DelWithVoiceRunnable implements Runnable{
        @NotNull
        private final FileExtItem fileExtItem;
        @NotNull
        private final AddTaskBean addTaskBean;
        private String destFilePath;
        private final String srcFilePath;
        DelWithVoiceRunnable(@NotNull String filePath, @NotNull FileExtItem fileExtItem, @NotNull AddTaskBean addTaskBean) {
            this.fileExtItem = fileExtItem;
            this.addTaskBean = addTaskBean;
            this.srcFilePath=filePath;
            destFilePath=filePath;
        }
        @Override
        public void run() {
            Log.d(tag,"DelWithVoiceRunnable   ");
            // A plain substring test: any path containing the music directory path is used as is,
            // without copying.
            if(!srcFilePath.contains(StoragePaths.getMusicDir())){
                // The destination name comes from the outer mFile, which request set to the same
                // file whose path is srcFilePath.
                destFilePath=StoragePaths.getMusicDir()+ File.separator +mFile.getName();
                FileRWExtUtil.copyFile(srcFilePath,destFilePath);
            }else{
                destFilePath=srcFilePath;
            }
            Log.d(tag,"DelWithVoiceRunnable 源文件:"+srcFilePath+" 复制到:"+destFilePath);
            // The newest stored row is reloaded so the update starts from current database values
            // rather than the item captured when the upload began.
            final FileExtItem fileExtItemNew = FileExtItemDbUtil.queryNewestItemData(fileExtItem);
            fileExtItemNew.setFilePath(destFilePath).setTasktag(addTaskBean.getTasktag());
            FileExtItemKtKt.setShareTaskTag(fileExtItemNew,addTaskBean.getTasktag());
            FileExtItemKtKt.update(fileExtItemNew);
            onUploadAudioToServerReqSuccess();
        }
    }

    /**
     *  向服务器请求上传音频
     *  @param fileExtItem 文件信息
     *  @param addResultBean 添加任务返回的信息
     *  @param file 文件
     */
    public void request(@NotNull FileExtItem fileExtItem,@NotNull AddTaskBean addResultBean,@NotNull File file){
        Log.d(tag,"uploadFile ");
        mBlockNum = 0;
        mBlockCount = 1;
        mFile = file;
        // Example: 3,145,728 bytes divides evenly into 3 chunks; 3,145,729 bytes gives 3 + 1 = 4.
        // A zero-length file gives a count of 0, yet chunk 0 is still sent.
        final long fileLength = file.length();
        if ((fileLength % mPerBlockLength) == 0) {
            mBlockCount = (int) fileLength / mPerBlockLength;
        } else {
            mBlockCount = (int) fileLength / mPerBlockLength + 1;
        }
        uploadAudioByBlock(fileExtItem,addResultBean,mBlockNum,mBlockCount,file);
    }
}
