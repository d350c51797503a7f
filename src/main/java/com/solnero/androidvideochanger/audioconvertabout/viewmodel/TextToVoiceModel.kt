/*
 * Drives a text-to-speech job against a server and reports the outcome through
 * TextToVoiceModelCallback. requestAddTask creates a task, then the text is converted to SSML
 * markup and uploaded. A one-hour timeout is armed and the task status is polled through mHandler,
 * retrying every three seconds on error code 50000. Then a download URL is fetched, and an
 * audition returns it while a save downloads it to mOutputFile. Every stage checks mCancel and
 * nudges a progress dialog capped at 99. Each terminal handler clears isRequesting and hides the
 * dialogs before calling back. It also offers text helpers for picking the sentence around the
 * cursor and for trimming text to a 100-character preview.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.ViewModel

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.ProgressDialogC
import com.solnero.androidvideochanger.audioconvertabout.download.data.DownloadArg
import com.solnero.androidvideochanger.audioconvertabout.download.urlconnection.DownloadCallback
import com.solnero.androidvideochanger.audioconvertabout.download.urlconnection.UrlDownloadRequest
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SingleRetrofitProvider
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SplitPre100Helper
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextToVoiceAddUploadTaskReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextToVoiceDownloadUrlReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextToVoiceUploadFileReq
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.translate.DownloadUrlTaskBean
import com.solnero.androidvideochanger.audioconvertabout.translate.TranslateRepository
import com.solnero.androidvideochanger.audioconvertabout.translate.TranslationService
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationSecond
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.DialogUtils
import com.solnero.androidvideochanger.record.utils.TimeUtils

import app.media.io.StoragePaths

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

/**
 * The view model is also the progress dialog's cancel callback and the download callback for the
 * final file download in save mode.
 */
class TextToVoiceModel(private val mContext: Context) : ViewModel(),
    ProgressDialogC.ProgressDialogCCallback,
    DownloadCallback {

    private val TAG = "TextToVoiceModel"

    /**
     * MSG_REQUEST_STATUS triggers one status poll, and MSG_REQUEST_STATE_TOOL_LONG only raises
     * mRequestStateTooLong so that the next poll fails instead.
     */
    companion object {
        private const val MSG_REQUEST_STATUS = 1
        private const val MSG_REQUEST_STATE_TOOL_LONG = 2

        /**
         * REQ_AUDITION stops at the download URL and hands it back for playback, while REQ_SAVE
         * also downloads the audio into mOutputFile.
         */
        const val REQ_AUDITION = 0
        const val REQ_SAVE = 1
    }

    //页面来源，决定任务上报使用的名称
    private var sourcePage: Int = 0

    //添加任务并且获取上传地址的请求
    private val mTextToVoiceUploadAddTaskReq = TextToVoiceAddUploadTaskReq()

    //文件上传
    private val mTextToVoiceUploadFileReq = TextToVoiceUploadFileReq()

    //文字转语音下载链接请求
    private val mTextToVoiceDownloadUrlReq = TextToVoiceDownloadUrlReq()
    private val translateRepository = TranslateRepository()

    //回调
    private var mCallback: TextToVoiceModelCallback? = null
    /**
     * Set when the add-task request succeeds; the upload, the status polls and the download-URL
     * request all reuse it.
     */
    private var mAddTaskBean: AddTaskBean? = null

    /**
     * True from requestAddTask until a complete, fail or cancel handler resets it; the confirm
     * dialog's left button reads it to decide whether to re-show the progress dialog.
     */
    private var isRequesting = false

    private var reqType: Int = REQ_AUDITION

    //用户输入的要转语音的文本
    private var mRequestText = ""

    //文件extra
    private lateinit var mFileExtraList: HashSet<FileExtra>

    //进度框
    private val mOkCancelDialog by lazy { OkCancelDialog(mContext) }
    private val mProgressDialog by lazy { FfmpegProgressDialog(mContext) }
    /**
     * Lazy, so the reporter name is fixed by whatever sourcePage holds at the first access of
     * hdTaskReporter; initModel must run before any request, or the default name is used.
     */
    private val hdTaskReporterDelegate = lazy {
        when (sourcePage) {
            1 -> HdTaskReporter("图片转语音")
            2 -> HdTaskReporter("图片转文字")
            else -> HdTaskReporter("文字转语音")
        }
    }

    val hdTaskReporter: HdTaskReporter by hdTaskReporterDelegate

    init {
        val translationService = SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(
            TranslationService::class.java
        )
        // Runs in declaration order, after the request objects above exist; getTaskResult polling
        // depends on this repository being initialised.
        translateRepository.initRepository(translationService, SchedulingHelper(), ResponseTransformerHelper())
    }

    //取消的标记
    private var mCancel: Boolean = false

    //监听添加任务的请求
    private var mDisposableAddTask: Disposable? = null

    //监听文件上传的请求
    private var mDisposableUploadFile: Disposable? = null

    //监听文字转语音下载链接请求
    private var mDisposableDownloadUrl: Disposable? = null

    //监听文字转语音任务状态请求
    private var mDisposableTaskStatus: Disposable? = null

    //输出文件
    private var mOutputFile: String? = null
        get() {
            // A null or empty path is replaced by a timestamped file in the music directory and
            // cached, so later reads return the same path until setOutputFile changes it.
            if (TextUtils.isEmpty(field)) {
                val fileName = mContext.getString(R.string.file_name_convert_voice_) + TimeUtils.formatMonthToSecond(
                    System.currentTimeMillis()
                )
                field = StoragePaths.getMusicDir().toString() + File.separator + fileName
            }
            return field
        }
        set(value) {
            field = value
        }
    //主线程计时器
    private val mHandler = object : Handler() {
        // The poll checks run in order: a missing task bean fails at once, then the timeout flag
        // fails with its own message, and only otherwise is a status request sent.
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                MSG_REQUEST_STATUS -> {
                    if (mAddTaskBean == null) {
                        onTextToVoiceModelFail(mContext.getString(R.string.error_request_convert_status))
                        return
                    }
                    if (mRequestStateTooLong) {
                        onTextToVoiceModelFail(mContext.getString(R.string.error_req_convert_status_time_out))
                        return
                    }
                    requestTaskStatus(mAddTaskBean!!)
                }
                MSG_REQUEST_STATE_TOOL_LONG -> {
                    // Only marks the flag; the failure is raised by the next MSG_REQUEST_STATUS,
                    // so a poll already in flight still finishes.
                    mRequestStateTooLong = true
                }
            }
        }
    }

    //状态请求是否已超时
    private var mRequestStateTooLong = false

    init {
        mProgressDialog.setTitleId(R.string.file_processing)
            .setDesc(mContext.getString(R.string.please_do_not_leave_the_current_page))
            .setMyCancelListener(object : CancelListener {
                // Cancelling from the progress dialog first asks for confirmation instead of
                // stopping the job.
                override fun onCancelClick() {
                    mOkCancelDialog?.let {
                        it.show()
                    }
                }
            })
        mOkCancelDialog.setContent(mContext.getString(R.string.file_being_processed_sure_cancel))
            .setLeftBtnText(mContext.getString(R.string.not_yet))
            .setRightBtnText(mContext.getString(com.solnero.androidvideochanger.R.string.audio_ok))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // Declining the cancel re-shows the progress dialog, but only while a request is
                // still running.
                override fun onClickOkCancelDialogLeftBtn() {
                    mProgressDialog?.let {
                        if (isRequesting()) DialogUtil2.showDialog(mProgressDialog)
                    }
                }

                override fun onClickOkCancelDialogRightBtn() {
                    onProgressDialogCCancel()
                }
            })
    }

    /**
     * 获取指定子字符串在主字符串中出现的位置
     */
    private fun getChildIndexFromString(mainStr: String, childStr: String): List<Int> {
        // Collects the start index of each non-overlapping occurrence; for example, "a.b.c" with
        // "." gives [1, 3].
        val result: ArrayList<Int> = ArrayList()
        var start = 0
        while (mainStr.indexOf(childStr, start) != -1) {
            start = mainStr.indexOf(childStr, start)
            result.add(start)
            start += childStr.length
        }
        return result
    }

    /**
     * 判断字符串是否是数字
     */
    fun isNumeric(str: String): Boolean {
        // An empty string counts as numeric, because the loop never runs. filterEnglishPeriods relies
        // on this to drop a period at index 0, where the preceding-character substring is empty.
        for (i in str.length - 1 downTo 0) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * 过滤掉前一个字符是数字的点（如小数点），返回排序后的位置
     */
    private fun filterEnglishPeriods(source: String, indexArray: ArrayList<Int>): List<Int> {
        // Only periods whose preceding character is not a digit are kept, so decimal points are
        // dropped; for "3.14 ok." the input [1, 7] becomes [7].
        val list = arrayListOf<Int>()
        for (index in 0 until indexArray.size) {
            val charIndex = indexArray[index].let { if (it < 0) 0 else it }
            val preCharIndex = charIndex.minus(1).let { if (it < 0) 0 else it }
            val preChar = source.substring(preCharIndex,charIndex)
            if (!isNumeric(preChar)){
                list.add(indexArray[index])
            }
        }
        // Sorted ascending, so callers can use first() for the nearest period ahead and last() for
        // the nearest one behind.
        list.sortWith { integer: Int, t1: Int ->
            Integer.valueOf(integer).compareTo(t1)
        }
        return list
    }

    /**
     * Accepts one to five lowercase letters followed by a tone digit 1 to 5, such as "zhu4" or
     * "m1"; "Zhu4" and "zhu6" are rejected.
     */
    private fun isPinyinValid(brief: String): Boolean {
        if (brief.length < 2) {
            return false
        }
        val pattern = "^([a-z]{1,5}[1-5])$"
        val regex = Pattern.compile(pattern)
        val matcher = regex.matcher(brief)
        return matcher.matches()
    }

    /**
     * Only the four stored subscriptions are disposed; pending handler messages and download
     * callbacks are stopped by the mCancel checks instead.
     */
    private fun onCancel() {
        mDisposableAddTask?.dispose()
        mDisposableUploadFile?.dispose()
        mDisposableDownloadUrl?.dispose()
        mDisposableTaskStatus?.dispose()
    }

    private fun onTextToVoiceAddUploadTaskComplete(bean: AddTaskBean) {
        Log.d(TAG, "onTextToVoiceAddUploadTaskComplete ");
        mAddTaskBean = bean
        // The stored bean is sent with the upload, and the status poll and the download-URL
        // request read it later from mAddTaskBean.
        requestUploadFileTask(mRequestText, bean)
        increaseProgress()
    }

    private fun onTextToVoiceAddUploadTaskFail(e: Throwable) {
        if (e is ApiException) {
            onTextToVoiceModelFail(e.msg)
        } else onTextToVoiceModelFail(mContext.getString(R.string.fail_to_add_task_with_server))
    }

    private fun onTextToVoiceDownloadUrlReqComplete(data: DownloadUrlTaskBean) {
        if (mCancel) return
        // mCancel is set after an audition finishes, so any late callback of this run returns
        // early; requestAddTask clears it again for the next run.
        if (reqType == REQ_AUDITION) {
            onTextToVoiceModelAuditionComplete(data.downurl)
            isRequesting = false
            mCancel = true
            hideProgress()
        } else {
            increaseProgress()
            // The getter fills an empty or null path before returning, so the non-null assertion
            // holds here.
            UrlDownloadRequest(data.downurl, mOutputFile!!).request(this)
        }
    }

    private fun onTextToVoiceDownloadUrlReqFail(e: Throwable) {
        if (e is ApiException) {
            // Error code 50000 gets its own message here and ends the run, whereas the status poll
            // treats the same code as a reason to retry.
            if (e.errorCode == 50000) {
                onTextToVoiceModelFail(mContext.getString(R.string.text_to_voice_50000))
            } else onTextToVoiceModelFail(e.msg)
        } else onTextToVoiceModelFail(mContext.getString(R.string.req_convert_audio_url_fail))
    }

    private fun onTextToVoiceModelAuditionComplete(playUrl: String) {
        hdTaskReporter.onTaskComplete()
        if (mCallback != null) mCallback!!.onTextToVoiceModelAuditionComplete(playUrl)
    }

    private fun onTextToVoiceModelCancel() {
        hdTaskReporter.onTaskCancel()
        isRequesting = false
        hideProgress()
        if (mCallback != null) mCallback!!.onTextToVoiceModelCancel()
    }

    /**
     * The task is reported with the audio duration only when the downloaded file exists on disk.
     */
    private fun onTextToVoiceModelComplete(outputFilePath: String) {
        val outputFile = File(outputFilePath)
        if (outputFile.exists()) {
            hdTaskReporter.onTaskComplete(outputFile.getDurationSecond())
        } else {
            hdTaskReporter.onTaskComplete()
        }
        // isRequesting and the dialogs are reset before the callback runs, so the caller can start
        // a new request from inside it.
        isRequesting = false
        hideProgress()
        if (mCallback != null) mCallback!!.onTextToVoiceModelComplete(outputFilePath)
    }

    private fun onTextToVoiceModelFail(msg: String) {
        hdTaskReporter.onTaskFail()
        isRequesting = false
        hideProgress()
        if (mCallback != null) mCallback!!.onTextToVoiceModelFail(msg)
    }

    private fun onTextToVoiceTaskStateReqComplete(bean: TaskResponse) {
        if (mCancel) return
        // Any successful status response moves on to the download URL; the response's content is
        // not inspected.
        increaseProgress()
        requestDownloadUrlTask()
    }

    private fun onTextToVoiceTaskStateReqFail(e: Throwable) {
        if (e is ApiException) {
            if (e.errorCode == 50000) {
                // Re-posts a poll after 3000 ms, so polling repeats until it succeeds, fails with
                // another error, is cancelled or hits the one-hour flag.
                mHandler?.sendEmptyMessageDelayed(
                    MSG_REQUEST_STATUS,
                    TimeUnit.SECONDS.toMillis(3)
                )
            } else onTextToVoiceModelFail(e.message)
        } else onTextToVoiceModelFail(mContext.getString(R.string.network_error))
    }

    /**
     * Runs once the text upload succeeds, and starts the status polling phase.
     */
    @SuppressLint("LongLogTag")
    private fun onTextToVoiceUploadFileReqComplete() {
        if (mCancel) return
        increaseProgress()
        mRequestStateTooLong = false
        // Removing an earlier timeout message keeps a previous run's timer from raising the flag
        // early; 60 * 1000 * 60 is 3,600,000 ms, one hour.
        mHandler.removeMessages(MSG_REQUEST_STATE_TOOL_LONG)
        mHandler?.sendEmptyMessageDelayed(MSG_REQUEST_STATE_TOOL_LONG, 60 * 1000 * 60)
        Log.e("onTextToVoiceUploadFileReqComplete","onTextToVoiceUploadFileReqComplete")
        // The first status poll is sent one second after the upload.
        mHandler?.sendEmptyMessageDelayed(MSG_REQUEST_STATUS, 1000)
    }

    private fun onTextToVoiceUploadFileReqFail(e: Throwable) {
        if (e is ApiException) {
            onTextToVoiceModelFail(e.msg)
        } else onTextToVoiceModelFail(mContext.getString(R.string.network_error))
    }

    private fun requestDownloadUrlTask() {
        if (mCancel) return
        increaseProgress()
        mDisposableDownloadUrl = mTextToVoiceDownloadUrlReq.postRequest(mAddTaskBean)
            .subscribe({ data: DownloadUrlTaskBean ->
                onTextToVoiceDownloadUrlReqComplete(
                    data
                )
            }) { e: Throwable -> onTextToVoiceDownloadUrlReqFail(e) }
    }

    private fun requestUploadFileTask(requestText: String, bean: AddTaskBean) {
        if (mCancel) return
        // The upload carries the SSML-converted text, not the raw input.
        mDisposableUploadFile = mTextToVoiceUploadFileReq.postRequest(
            sheduleString(requestText), bean
        )
            .subscribe(
                { _ ->
                    onTextToVoiceUploadFileReqComplete()
                }) { e: Throwable -> onTextToVoiceUploadFileReqFail(e) }
    }

    /**
     * 把文本中的标记转换成SSML
     * 1. 多音字 珍[=m1] 珠[=v1]
     *     <phoneme alphabet="py" ph="m1">珍</phoneme>
     * 2. 停顿 [1000ms]
     *     <break time="1000ms"/>
     * 3. 音效
     *     <soundEvent src="..."/>
     * 4. [=value]
     *     <say-as interpret-as="currency">$12.58</say-as>
     * 5. [=number]
     *     <say-as interpret-as="digits">...</say-as>
     * 6. [=tel]
     *     <say-as interpret-as="telephone">...</say-as>
     */
    private fun sheduleString(originString: String): String {
        var string = originString
        // mFileExtraList is a HashSet, so extras are applied in no fixed order. Each check works
        // on the already-replaced string, and String.replace rewrites every occurrence.
        mFileExtraList.forEach {
            // The pinyin check strips the "[=" and "]" markers, so "珠[=zhu4]" becomes a phoneme
            // tag with ph="zhu4" wrapping 珠.
            if (isPinyinValid(
                    it.content.replace("[=", "")
                        .replace("]", "")
                )
            ) {
                string = string.replace(
                    oldValue = it.original + it.content,
                    newValue = "<phoneme alphabet=\"py\" ph=\"${
                        it.content.replace(
                            "[=",
                            ""
                        ).replace("]", "")
                    }\">${it.original}</phoneme>"
                )
            }
            // A pause marker is any content containing "s" and a digit from 0 to 5; "[500ms]"
            // becomes <break time="500ms"/> with the brackets removed.
            if (it.content.contains("s") && it.content.matches(Regex(".*[0-5].*"))) {
                string = string.replace(
                    oldValue = it.content,
                    newValue = "<break time=\"${
                        it.content.replace(
                            "[",
                            ""
                        ).replace("]", "")
                    }\"/>"
                )

            }
            if (it.isVoiceExtra()){
                string = string.replace(
                    oldValue = it.content,
                    newValue = "<soundEvent src=\"${it.link}\"/>"
                )
            }
            // These three markers wrap the text before them, so "12.58[=value]" becomes a currency
            // say-as element around 12.58.
            if(it.content == "[=value]") string = string.replace(
                oldValue = it.original + it.content,
                newValue = "<say-as interpret-as=\"currency\">${it.original}</say-as>"
            )
            if(it.content == "[=number]") string = string.replace(
                oldValue = it.original + it.content,
                newValue = "<say-as interpret-as=\"digits\">${it.original}</say-as>"
            )
            if(it.content == "[=tel]") string = string.replace(
                oldValue = it.original + it.content,
                newValue = "<say-as interpret-as=\"telephone\">${it.original}</say-as>"
            )

        }
        Log.d("MGC",string)
        return string
    }

    /**
     * 获取光标位置所在的句子
     */
    fun auditionSentence(index: Int, edText: String): String {
        // Returns the text from the last delimiter before the cursor up to and including the next
        // delimiter after it. The delimiters are 。, ；, ;, a non-decimal period and a newline. An
        // empty text, a negative index or an index past the end returns an empty string.
        var result = ""
        if (TextUtils.isEmpty(edText) || index < 0) {
            return result
        }
        if (edText.length < index) {
            return result
        }
        val str = edText.substring(0, index)
        var times: Int = str.lastIndexOf("。")

        val indexArray = getChildIndexFromString(str, ".") as ArrayList<Int>
        // A default of 0 when no period is kept also floors the start, so the max below is never
        // -1 and substring never gets a negative index.
        val forwardEngPointTimes = filterEnglishPeriods(str, indexArray).run {
            return@run if (this.isEmpty()) 0 else this.last()
        }

        val timesF: Int = str.lastIndexOf("；")
        val timesE: Int = str.lastIndexOf(";")
        times =
            max(max(max(max(times, timesF), forwardEngPointTimes), timesE), str.lastIndexOf("\n"))

        if (index != edText.length) {
            val behindStr = edText.substring(index, edText.length)
            // Each forward search adds one so that the delimiter is included, and it falls back to
            // the rest of the text when the delimiter is absent.
            var behindlocal: Int = behindStr.indexOf("。").let { if (it == -1) behindStr.length else it + 1 }

            val indexArray1 = getChildIndexFromString(behindStr, ".") as ArrayList<Int>
            val behindEngPointTimes = filterEnglishPeriods(behindStr, indexArray1).run {
                return@run if (this.isEmpty()) behindStr.length else this.first() + 1
            }

            val behindlocalF: Int = behindStr.indexOf("；").let { if (it == -1) behindStr.length else it + 1 }
            val behindlocalE: Int = behindStr.indexOf(";").let { if (it == -1) behindStr.length else it + 1 }
            val behindlocalN: Int = behindStr.indexOf("\n").let { if (it == -1) behindStr.length else it + 1 }
            behindlocal =
                min(min(min(min(behindlocal, behindlocalF), behindlocalE), behindEngPointTimes), behindlocalN)

            // Continuing the example, behindStr "；再见" ends at 1, so the result is "。世界；".
            result = str.substring(times) + behindStr.substring(0, behindlocal)
        } else {
            result = str.substring(times, index)
        }
        // A result made only of line breaks means the cursor sits on an empty line, so the search
        // steps back one character; at index -1 it returns an empty string.
        if (result == "\n" || result == "\n\n") {
            return auditionSentence(index - 1,edText)
        } else return result
    }

    /**
     * Inputs under 100 characters are returned unchanged, and longer ones are first cut to 500
     * before being split into segments.
     */
    fun getPre100Text(inputText: String,extraList: HashSet<FileExtra>): String {
        if (inputText.length < 100) {
            return inputText
        }
        val preHandleText = when {
            inputText.length >= 500 -> inputText.substring(0, 500)
            else -> inputText
        }
        val splitList = SplitPre100Helper.split(preHandleText,extraList.toList())
        val result = StringBuilder()
        var tempSize = 0
        for (splitExtra in splitList) {
            Log.d(TAG, "getPre100Text() called with: splitExtra = $splitExtra, size = $tempSize")
            // An extra segment is appended whole in its extra form but counted by its original
            // length, so it can push the count past 100.
            if (splitExtra.isExtra()){
                result.append(splitExtra.getExtra())
                tempSize += splitExtra.original.length
            }else{
                // A plain segment takes only the remaining budget; with 90 counted and a
                // 30-character segment, 10 characters are appended and the loop stops at 100.
                val pre100Length = if (100 - tempSize > splitExtra.original.length) splitExtra.original.length else 100 - tempSize

                result.append(splitExtra.original.let {
                    if (it.length > pre100Length) it.substring(0,pre100Length) else {
                        it
                    }
                })
                tempSize += pre100Length
            }
            if (tempSize >= 100){
                break
            }
        }
        Log.e("MGC", "getPre100Text() called with: result = ${result}, size = $tempSize")
        return result.toString()
    }

    fun initModel(callback: TextToVoiceModelCallback,_sourcePage: Int) {
        mCallback = callback
        sourcePage = _sourcePage
    }

    fun isRequesting(): Boolean {
        return isRequesting
    }

    /**
     * Clears both pending poll and timeout messages, so no handler message runs after teardown.
     */
    fun onDestroy() {
        DialogUtils.dismissSafely(mProgressDialog)
        mHandler.removeCallbacksAndMessages(null)
        onCancel()
    }

    override fun onDownloadComplete(downloadArg: DownloadArg) {
        if (mCancel) return
        onTextToVoiceModelComplete(downloadArg.targetFileAbsPath)
    }

    override fun onDownloadError(downloadArg: DownloadArg) {
        onTextToVoiceModelFail(mContext.getString(R.string.download_convert_audio_fail))
    }

    /**
     * The bar never moves backward: with the dialog at 40, a report of 25 nudges it to 41, while a
     * report of 60 jumps it to 60. These writes skip setProgress, so its 99 cap and number label
     * are not applied.
     */
    override fun onDownloadProgress(downloadArg: DownloadArg, progress: Int) {
        if (mCancel) return
        if (mProgressDialog != null) {
            if (mProgressDialog!!.progress <= progress) {
                mProgressDialog!!.progress = progress
            } else increaseProgress()
        }
    }

    override fun onDownloadStart(downloadArg: DownloadArg) {
        increaseProgress()
    }

    override fun onProgressDialogCCancel() {
        // The flag is raised before disposing, so a callback already in flight sees it and returns
        // without reporting.
        mCancel = true
        onCancel()
        onTextToVoiceModelCancel()
    }

    fun requestAddTask(requestText: String, extraList: HashSet<FileExtra>,type:Int) {
        reqType = type
        // Set before the empty-text check, so an empty input still goes through
        // onTextToVoiceModelFail, which resets the flag and reports a failure.
        isRequesting = true
        if (TextUtils.isEmpty(requestText)) {
            onTextToVoiceModelFail(mContext.getString(R.string.please_input_text))
            return
        }
        // Clears the flag left set by a previous audition or cancel, then stores the text and
        // extras that the upload step reads later.
        mCancel = false
        mRequestText = requestText
        mFileExtraList = extraList
        hdTaskReporter.onTaskStart("MP3")
        mDisposableAddTask = mTextToVoiceUploadAddTaskReq.postRequest()
            .subscribe({ addTaskBean: AddTaskBean ->
                onTextToVoiceAddUploadTaskComplete(
                    addTaskBean
                )
            }) { error: Throwable -> onTextToVoiceAddUploadTaskFail(error) }
        DialogUtil2.showDialog(mProgressDialog)
        setProgress(0)
    }

    /**
     * 请求文字转语音任务的执行情况
     */
    fun requestTaskStatus(addTaskBean: AddTaskBean) {
        // The status is looked up by the task's tasktag, and each poll also advances the progress
        // by one step.
        if (mCancel) return
        increaseProgress()
        mDisposableTaskStatus = translateRepository.getTaskResult(addTaskBean.tasktag)
            .subscribe(
                { bean: TaskResponse? ->
                    onTextToVoiceTaskStateReqComplete(
                        bean!!
                    )
                }
            ) { error: Throwable -> onTextToVoiceTaskStateReqFail(error) }
    }

    private fun setProgress(progress: Int) {
        var progress = progress
        // The bar is held at 99 at most, so it never shows completion through this path.
        if (progress > 99) progress = 99
        if (mProgressDialog != null) {
            mProgressDialog!!.progress = progress
            mProgressDialog!!.setProgressNum(progress)
        }
    }

    private fun increaseProgress() {
        mProgressDialog?.let {
            increaseProgress(99)
        }
    }

    /**
     * 进度条追到某个值
     */
    private fun increaseProgress(end: Int) {
        // Adds one while below end and otherwise sets exactly end; from 98 it goes to 99, and from
        // 99 it stays at 99.
        mProgressDialog?.let {
            val progress = if (it.progress < end) {
                it.progress + 1
            } else {
                end
            }
            Log.d(TAG, "setProgress ")
            setProgress(progress)
        }
    }

    private fun hideProgress() {
        mProgressDialog?.let {
            // Resetting to 0 before dismissing makes the next run's increments start from an empty
            // bar.
            it.progress = 0
            DialogUtils.dismissSafely(mProgressDialog)
        }
        mOkCancelDialog?.let { DialogUtils.dismissSafely(it) }
    }

    /**
     * Passing null or an empty path makes the getter create a new timestamped path on its next
     * read.
     */
    fun setOutputFile(outputFile: String?) {
        mOutputFile = outputFile
    }

    /**
     * Exactly one of these is called per request: complete in save mode, audition complete in
     * audition mode, or cancel or fail.
     */
    interface TextToVoiceModelCallback {
        fun onTextToVoiceModelComplete(outputFilePath: String)
        fun onTextToVoiceModelCancel()
        fun onTextToVoiceModelFail(msg: String)
        fun onTextToVoiceModelAuditionComplete(playUrl: String)
    }
}
