/*
 * Runs one audio-to-subtitle conversion as a chain of Rx requests: create a server task, upload
 * the audio, query the task state, fetch a download URL, then download the SRT into a new
 * timestamped file. Each stage posts a CHANGE event to transientDataProvider, and the end of the
 * chain posts SUCCESS or FAIL, so listeners follow progress through that store. Along the way the
 * record returned by queryNewest is updated with the task tag, state codes and result path. The
 * `disposable` field holds the running subscription, and each stage checks it so a cancelled run
 * stops with CancelException. requestConvert starts a run and cancelConvert stops it, and both end
 * by calling releaseDisposable.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.precenter

import app.broadcast.UseCaseStore
import app.media.io.StoragePaths
import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioConvertBean
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.enums.EnResultStatus
import com.solnero.androidvideochanger.audioconvertabout.enums.EnVoiceToSrtStatus
import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeLanguage
import com.solnero.androidvideochanger.audioconvertabout.enums.RecognizeResultCase
import com.solnero.androidvideochanger.audioconvertabout.exception.CancelException
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.AddVoiceToSrtTaskReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.SrtFileDownloadReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.UploadAudioToServerReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.VoiceToSrtDownloadUrlReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.VoiceToSrtTaskStateReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.getDbFileInfo
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.queryNewest
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setAddSegment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setCancel
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setFileDealState
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setFileTaskTag
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setShareTaskTag
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.setStaticStart
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.switchRecognizeEngine
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.update
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.MainFunctionReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.File

class AudioToSrtRepository(private val transientDataProvider: UseCaseStore,
                           private val addVoiceToSrtTaskReq: AddVoiceToSrtTaskReq,
                           private val uploadAudioToServerReq: UploadAudioToServerReq,
                           private val voiceToSrtTaskStateReq: VoiceToSrtTaskStateReq,
                           private val voiceToSrtDownloadUrlReq: VoiceToSrtDownloadUrlReq) {
    /**
     * Built here rather than passed in; downloadFile reads its shared publishSubject for each
     * download.
     */
    private val srtFileDownloadReq: SrtFileDownloadReq
    private val hdTaskReporter: HdTaskReporter
    /**
     * Subscription of the current conversion; null before the first requestConvert and replaced by
     * each new call.
     */
    private var disposable: Disposable? = null;

    init {
        srtFileDownloadReq = SrtFileDownloadReq()
        hdTaskReporter = HdTaskReporter("音频转文字")
    }


    /**
     * Posts REQUEST_STATUS_START and sets state "0" on the passed item before polling, then
     * returns the state request so createTask can chain on its emission.
     */
    private fun checkState(newestFileExtItem: FileExtItem,bean: AddTaskBean): Observable<TaskResponse> {
        onAudioToSrtModelStatusChange(newestFileExtItem, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        newestFileExtItem.setState("0").update()
        return voiceToSrtTaskStateReq.postRequest(bean)
    }

    /**
     * Each stage is nested in the previous stage's flatMap, so a stage starts only after the one
     * before it emits, and an error at any level ends the whole chain.
     */
    private fun createTask(
        fileExtItem: FileExtItem,
        file: File, voiceName: String,
        language: EnRecognizeLanguage,
        outFile: File
    ): Observable<AudioConvertBean> {
        // Applied before the create request, which receives the same item and language.
        fileExtItem.switchRecognizeEngine(language)
        val audioConvertObservable =
        addVoiceToSrtTaskReq.postRequest(fileExtItem ,language).flatMap<AudioConvertBean> { addTaskBean ->

            if (isDisposed()) return@flatMap Observable.error(CancelException())//取消了

            //创建排队任务，成功了
            onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
            // Stores the server's tasktag on the newest record, with state "0" and the current
            // time as create time.
            onAudioToSrtModelStatusTaskCreate(fileExtItem, addTaskBean)

            //文件开始上传
            onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_START)
            // request() only starts the upload; its outcome comes through
            // uploadAudioToServerReq.result, which is flatMapped next.
            uploadAudioToServerReq.request(fileExtItem ,addTaskBean, file)

            //处理上传文件结果
            uploadAudioToServerReq.result.flatMap<AudioConvertBean> { _ ->

                if (isDisposed()) return@flatMap Observable.error(CancelException()) //取消了

                //文件上传完成，成功了
                onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                // The tasktag is saved as the file task tag only once the upload has succeeded.
                onAudioUploadSuccess(fileExtItem, addTaskBean)

                //查询处理状态，成功了
                checkState(fileExtItem, addTaskBean).flatMap<AudioConvertBean> { _ ->
                    if (isDisposed()) {
                        Log.e("checkState", "isDisposed()")
                        return@flatMap Observable.error(CancelException())
                    }

                    // Reached only after the state request emits, which this chain takes as
                    // recognition finished.
                    Log.e("checkState", "识别成功")
                    //获取文件下载URL
                    onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                    onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                    // The emitted bean's downurl is the SRT source for the final stage.
                    searchPath(addTaskBean).flatMap<AudioConvertBean> { downLoadUrlBean ->

                        if (isDisposed()) return@flatMap Observable.error(CancelException())

                        //文件下载开始
                        onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)
                        onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                        // The download's emission is the value requestConvert's success handler
                        // receives, and its fileExtItem is used from then on.
                        downloadFile(fileExtItem, downLoadUrlBean.downurl, outFile.absolutePath)
                    }
                }
            }

        }
        return audioConvertObservable;
    }

    /**
     * The result comes through the request's shared subject rather than as a return value, so
     * every download made by this repository reports on the same subject.
     */
    private fun downloadFile(fileExtItem: FileExtItem,downloadUrl: String, filePath: String): Observable<AudioConvertBean> {
        val publishSubject: PublishSubject<AudioConvertBean> = srtFileDownloadReq.publishSubject
        srtFileDownloadReq.request(fileExtItem, downloadUrl, filePath)
        return publishSubject
    }

    /**
     * False while no subscription exists; true once releaseDisposable or the caller has disposed
     * it.
     */
    private fun isDisposed() = disposable?.isDisposed ?: false

    /**
     * The reporter is told of completion before the disposed check; the record and listeners are
     * updated only if the run is still live.
     */
    private fun onAudioToSrtModelComplete(fileExtItem: FileExtItem, outFile: File) {
        hdTaskReporter.onTaskComplete()
        if (isDisposed()) return

        onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)

        // Success marks state "1" and points the record at the written SRT.
        val srtFileExtItem = fileExtItem.queryNewest()
            .setState("1")
            .setRecognizeFilePath(outFile.absolutePath)

        // The share tag comes from the item passed in, and clearing the file task tag marks the
        // server task as finished.
        srtFileExtItem.setAddSegment(true).setFileTaskTag("").setFileDealState(true).setShareTaskTag(fileExtItem.tasktag).update()
        // Reports before registering SUCCESS, so the record already holds staticStart from
        // requestConvert.
        reportMainFunction(fileExtItem,HdTaskResult.Success)
        transientDataProvider.register(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.SUCCESS,
                null,
                Throwable("音频转srt成功"),
                outFile
            )
        )
    }

    /**
     * Reached from any stage error, including CancelException from a stage that found the run
     * disposed.
     */
    private fun onAudioToSrtModelFail(fileExtItem: FileExtItem, error: Throwable) {
        hdTaskReporter.onTaskFail()
        Log.d("AudioToSrtRepository", "onAudioToSrtModelFail ${error.message}")

        // State "-1" marks failure; the file task tag is cleared and the deal state set as on
        // success.
        fileExtItem.queryNewest().setState("-1").setFileTaskTag("").setFileDealState(true).update()
        reportMainFunction(fileExtItem,HdTaskResult.Fail)

        transientDataProvider.register(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.FAIL,
                null,
                error,
                null
            )
        )
    }

    /**
     * Every stage transition goes through here as a CHANGE event; the Throwable only carries a
     * label and no output file is attached.
     */
    private fun onAudioToSrtModelStatusChange(fileExtItem: FileExtItem, status: EnVoiceToSrtStatus) {
        transientDataProvider.register(
            RecognizeResultCase(
                fileExtItem,
                EnResultStatus.CHANGE,
                status,
                Throwable("音频转srt状态更新"),
                null
            )
        )
    }

    /**
     * Chains the setters on the record returned by queryNewest, then writes that record with
     * update().
     */
    private fun onAudioToSrtModelStatusTaskCreate(fileExtItem: FileExtItem, addTaskBean: AddTaskBean) {
        val srtFileExtItem = fileExtItem.queryNewest()
            .setTasktag(addTaskBean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
        srtFileExtItem.update()
    }

    /**
     * Runs after UPLOAD_FILE_COMPLETE, so a record with this tag has its audio on the server.
     */
    private fun onAudioUploadSuccess(fileExtItem: FileExtItem,addTaskBean: AddTaskBean){
        fileExtItem.queryNewest().setFileTaskTag(addTaskBean.tasktag).update()
    }

    /*****************************************************************************************
     * 释放disposable
     *****************************************************************************************/

    private fun releaseDisposable() {
        // The upload request's own subscriptions are released first, then the conversion
        // subscription; called after success, after failure and on cancel.
        uploadAudioToServerReq.releaseDispose()
        disposable?.dispose()
    }

    /**
     * 上传、转换主功能上报
     * */
    private fun reportMainFunction(fileExtItem: FileExtItem,result:HdTaskResult){
        // staticStart comes from the stored record, set in requestConvert, and is sent with the
        // current service time as the task's start and end.
        val srtFileExtItem = fileExtItem.getDbFileInfo()
        MainFunctionReporter.getInstance().onReport("主功能_音频转文字",result,
            srtFileExtItem.staticStart,PublicBeanManager.getInstance().serviceTimeMs.toLong())
    }

    /**
     * Asks the server for the finished task's download URL, using the same AddTaskBean as the
     * state query.
     */
    private fun searchPath(bean: AddTaskBean) = voiceToSrtDownloadUrlReq.postRequest(bean)


    /*****************************************************************************************
     * public
     *****************************************************************************************/
    fun requestConvert(fileExtItem: FileExtItem, voiceName: String, fromLanguage: EnRecognizeLanguage) : Disposable?{
        // voiceName is the audio file path; outFile gets a fresh timestamped name under the SRT
        // directory, so runs never share an output file.
        val file = File(voiceName)
        val outFile = File("${StoragePaths.getSrtDir()}${File.separator}${StoragePaths.newTimestampName()}.srt")
        // the SRT folder is made by nothing else; the download writes into it
        outFile.parentFile?.mkdirs()

        // Clears any earlier cancel flag and stamps the start time later read by
        // reportMainFunction.
        fileExtItem.queryNewest().setCancel(false).setStaticStart(PublicBeanManager.getInstance().serviceTimeMs.toLong()).update()

        Log.i("AudioToSrtRepository", "开始识别 ${fileExtItem.filePath}")
        hdTaskReporter.onTaskStart(file)
        // Posted before subscribing, so listeners see the start even if task creation fails at
        // once.
        onAudioToSrtModelStatusChange(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)
        // The field is set only when subscribe returns; until then isDisposed reads the previous
        // run's value or null.
        disposable = createTask(fileExtItem, file, voiceName, fromLanguage, outFile).subscribe(
            {
                // 任务完成
                onAudioToSrtModelComplete(it.fileExtItem, outFile)
                // Releases only after the record and listeners have been updated.
                releaseDisposable()
            },
            {
                // 任务失败
                onAudioToSrtModelFail(fileExtItem, it)
                // The failure handler gets the original item, while the success handler gets the
                // one carried by the download result.
                releaseDisposable()
            }
        )
        // Returned so the caller can also dispose the run.
        return disposable;
    }

    /**
     * Stops the run through releaseDisposable, then marks the newest record as cancelled.
     */
    fun cancelConvert(fileExtItem: FileExtItem) {

        hdTaskReporter.onTaskCancel()
        releaseDisposable()
        Log.i("AudioToSrtRepository", "isCancel：${fileExtItem.id}")

        // State "21" with the cancel flag set; the deal state goes false here, whereas success and
        // failure set it true.
        fileExtItem.queryNewest().setFileDealState(false).setState("21").setCancel(true).update()
    }

    companion object {
        private const val TAG = "AudioToSrtRepository"
    }
}
