/*
 * Turns a document into extracted text. EPUB, PDF and Word files go to a remote task service in
 * three steps: create a signed task, upload the file in 1 MB chunks, then poll the task state.
 * Plain text is read locally. Results are registered in a UseCaseStore and signalled by true on
 * liveGoto, while failures other than cancellation go to liveException. initModel must run first
 * because the dialogs, context and store are lateinit; initDialog then wires the cancel flow
 * before doOperate launches the work in viewModelScope.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.util.Log
import java.util.regex.Pattern
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.SensorsReporter
import app.broadcast.UseCaseStore
import app.settings.FeatureFlags
import app.viewutil.orEmpty
import app.viewutil.toJsonString
import com.bravotra.loginandpaylib.LoginManager
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.EnTextToVoiceSource
import com.solnero.androidvideochanger.audioconvertabout.api.TaskTranslateRepository
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.EnVoiceOutputTextFormat
import com.solnero.androidvideochanger.audioconvertabout.enums.FileToTextUseCase
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.TextReader
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.onUploadFileBlockHttp
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import com.solnero.androidvideochanger.audioconvertabout.utils.isDoc
import com.solnero.androidvideochanger.audioconvertabout.utils.isDocx
import com.solnero.androidvideochanger.audioconvertabout.utils.isEpub
import com.solnero.androidvideochanger.audioconvertabout.utils.isPdf
import com.solnero.androidvideochanger.audioconvertabout.utils.isTxt
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.sensors.bean.HdClickType
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Pulls the digits out of a status detail and negates them, because the pattern removes every
 * non-digit. So "code:-201717" becomes "201717" and then -201717, and "e1 x2" becomes -12. Null or
 * empty input, a detail with no digits, or digits that overflow Int all give 52500.
 */
fun parseStatusDetail(statusDetail: String?): Int {
    Log.d("", "parseStatusDetail $statusDetail")
    return if (statusDetail.isNullOrEmpty()) {
        52500
    } else {
        val compile: Pattern = Pattern.compile("-?[^0-9]")
        val replaceAll: String = compile.matcher(statusDetail).replaceAll("")
        try {
            -replaceAll.toInt()
        } catch (e: Exception) {
            52500
        }
    }
}

/**
 * Keeps an existing FileToTextException as it is and wraps any other throwable, so a code already
 * set is not derived again.
 */
fun Throwable.toFileToTextException() = this as? FileToTextException ?: FileToTextException(this)

class FileToTextModel : BaseViewModel() {
    private val tag = "FileToTextModel"
    private var onCancelListener: OnCancelListener? = null
    var file: File? = null

    @EnTextToVoiceSource
    var sourcePage = 0

    // Posted true once the extracted text has been registered with the store, so observers read
    // the text from there.
    val liveGoto = MutableLiveData<Boolean>()
    val liveException = MutableLiveData<FileToTextException>()

    private lateinit var context: Context
    private lateinit var transientDataProvider: UseCaseStore

    /**
     * 加载文本
     */
    internal fun loadText(file: File): String {
        // Text is capped at 11000 characters: a 15000-character file yields its first 11000, and a
        // shorter file is returned whole. Any read error becomes an AppException with code 990000.
        return try {
            val text = TextReader().readTxt(file)
            text.substring(0, text.length.coerceAtMost(11000))
        } catch (e: Exception) {
            throw AppException("" + e.message, 990000)
        }
    }

    private lateinit var mCancelDialog: OkCancelDialog
    private lateinit var mProgressDialogB: FfmpegProgressDialog

    private var progress = 0

    private fun obtainCreateTask(
        file: File, taskType: String, format: EnVoiceOutputTextFormat
    ): RequestBody {
        Log.d(tag, "obtainCreateTask ${file.absolutePath} taskType:$taskType outputExtension:$format")
        val serviceTime = PublicBeanManager.getInstance().serviceTime
        val map: MutableMap<String, Any> = HashMap()
        map["tasktype"] = taskType//任务类型
        map["limitsize"] = 10240
        map["filename"] = file.name
        map["filecount"] = 1//文件数量
        map["isshare"] = 0//是否共享
        map["isshare"] = 0//是否共享
        map["outputfileextension"] = format.toString()//输出的格式
        map["timestamp"] = serviceTime
        map["softname"] = "ExampleSoft"
        map["softversion"] = "4.1.1.0"
        map["machineid"] = ProfileApp.getInstance().radomUUID
        map["productid"] = "341"

        // Account and token are added only when the flag is on, and then userLiveData must hold a
        // value, otherwise !! throws.
        if (FeatureFlags.isFeatureOne()) {
            map["account"] = LoginManager.getInstance().userLiveData.value!!.username
            map["usertoken"] = LoginManager.getInstance().userLiveData.value!!.usertoken
        }

        // datasign is the MD5 of the map as it stands at this point, so every other key must
        // already be in place. A key added afterwards would fall outside the signature.
        val md5Json = ReqUtil.appendArgumentMapToMd5String(map)
        val encryptedData = MD5Utils.md5(md5Json)
        map["datasign"] = encryptedData
        val json = Gson().toJson(map)
        // 日志中不输出用户令牌
        Log.w(tag, "obtainCreateTask ${Gson().toJson(map - "usertoken")}")
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    suspend fun request(file: File, taskType: String, format: EnVoiceOutputTextFormat): Boolean {
        Log.d(tag, "步骤1：建立任务 开始")
        val json = obtainCreateTask(file, taskType, format)
        // A null result from createTask throws at !! before any dialog is shown.
        val createTaskRet = TaskTranslateRepository.createTask(json)!!

        progress = 0
        DialogUtil2.showDialog(mProgressDialogB.setProgressNum(0))
        Log.d(tag, "步骤1建立任务 结束")

        Log.d(tag, "步骤2：分块上传 开始")
        var curNum = 0
        val curSize = 1024 * 1024L//1  M
        val fileSize = file.length()
        // The chunk count rounds up. For 2,621,440 bytes that is 2 full chunks plus a remainder,
        // so 3; exactly 2,097,152 bytes gives 2. An empty file gives 0, and the upload loop is
        // skipped.
        val chunk = if (fileSize % curSize == 0L) (fileSize / curSize) else (fileSize / curSize + 1)
        while (curNum < chunk) {
            val postUrl = HttpServerProperties.UPLOAD_FILE()
            // The chunk total is passed as the parameter named blockSize and becomes the chunks
            // query value, while curNum is the zero-based chunk index.
            val uploadFileUrl = obtainUploadUrl(postUrl, curNum, chunk.toInt(), createTaskRet)
            Log.d(tag, "onUploadFileBlock $curNum")

            // Each chunk adds 10 to the bar up to 50, so three chunks starting from 0 show 10, 20
            // and 30, and six or more stop at 50.
            mProgressDialogB.setProgressNum((mProgressDialogB.progress + 10).coerceAtMost(50))

            // The block result is only logged, so the loop moves on to the next chunk whatever the
            // returned content is.
            val uploadBlockRet =
                onUploadFileBlockHttp(uploadFileUrl, curNum, curSize.toInt(), file)
            Log.d(tag, "onUploadFileBlock result ${uploadBlockRet.toJsonString()}")
            curNum++
        }

        Log.d(tag, "步骤2：分块上传 结束")

        mProgressDialogB.setProgressNum(50)

        Log.d(tag, "步骤3：请求识别状态 开始")

        val bean = requestTaskState(createTaskRet)

        Log.d(tag, "步骤3：请求识别状态 结束 $bean")

        mProgressDialogB.setProgressNum(100)

        // Only code 10000 counts as success. requestTaskState returns any code it neither polls
        // nor maps, and such a code is raised here with the server's message.
        if (bean.code != 10000) {
            throw AppException(bean.message, bean.code)
        }

        // The 200 ms pause holds the bar at 100 before onOperateComplete dismisses it. It is also
        // a point where cancelling jobMain takes effect.
        delay(200)
        onOperateComplete(bean.txtcontent.orEmpty())

        return true
    }

    // The text is registered before liveGoto fires, so an observer reacting to true finds the use
    // case already stored. postValue allows this from any thread.
    private fun onOperateComplete(text: String) {
        Log.d(tag, " 任务总耗时 ${System.currentTimeMillis() - start}")
        DialogUtil2.dismissDialog(mCancelDialog)
        DialogUtil2.dismissDialog(mProgressDialogB)
        transientDataProvider.register(FileToTextUseCase(text))
        liveGoto.postValue(true)
    }

    // Polls by calling itself every 2 seconds while the code is 20000 or 50000, with no retry
    // limit in this method. It stops on another code, on 52500 (which throws), or when the
    // coroutine is cancelled during delay.
    private suspend fun requestTaskState(taskBean: AddTaskBean): TaskResponse {
        Log.d(tag, "requestTaskState ${taskBean.toJsonString()}")
        val json = obtainStatus(taskBean)
        val bean = TaskTranslateRepository.requestTaskState(json)!!

        // Each poll adds 10 up to 95. Starting from 50 after the upload, the bar reads 60, 70, 80,
        // 90, 95 and stays there until request sets 100.
        mProgressDialogB.setProgressNum((mProgressDialogB.progress + 10).coerceAtMost(95))

        when (bean.code) {
            20000 -> {
                delay(2000)
                return requestTaskState(taskBean)
            }
            50000 -> {
                delay(2000)
                return requestTaskState(taskBean)
            }
            52500 -> {
                Log.d(
                    tag,
                    "requestTaskState error ${bean.toJsonString()} ${parseStatusDetail(bean.statusdetail)}"
                )
                throw FileToTextException("", parseStatusDetail(bean.statusdetail))
            }
            else -> {
                return bean
            }
        }
    }

    private var start = 0L
    // Holds only the most recent job launched by doOperate, and cancel acts on that one.
    private var jobMain: Job? = null

    // Leaves jobs alone when none has been launched. It is also called from doOperate's catch
    // block, where it closes the dialogs left open by a failure.
    fun cancel() {
        Log.d(tag, "cancel")
        DialogUtil2.dismissDialog(mCancelDialog)
        DialogUtil2.dismissDialog(mProgressDialogB)
        jobMain?.cancel()
    }

    /**
     * 请求任务状态的参数
     */
    private fun obtainStatus(bean: AddTaskBean): RequestBody {
        Log.d(tag, "obtainStatus $bean")
        val map: MutableMap<String, Any> = HashMap()
        map["tasktag"] = bean.tasktag
        map["ifshowtxt"] = "1"
        map["productinfo"] = PublicBeanManager.mProductInfo
        map["deviceid"] = ProfileApp.getInstance().radomUUID
        map["devicetype"] = "android"

        // As in the create request, a user value must be present when the flag is on.
        if (FeatureFlags.isFeatureOne()) {
            map["account"] = LoginManager.getInstance().userLiveData.value!!.username
            map["usertoken"] = LoginManager.getInstance().userLiveData.value!!.usertoken
        }

        val serviceTime = PublicBeanManager.getInstance().serviceTime
        map["timestamp"] = serviceTime
        val md5Json = ReqUtil.appendArgumentMapToMd5String(map)
        val encryptedData = MD5Utils.md5(md5Json)
        map["datasign"] = encryptedData

        val json = Gson().toJson(map)
        // 日志中不输出用户令牌
        Log.w(tag, "obtainStatus ${Gson().toJson(map - "usertoken")}")
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    // Builds the chunk upload URL by plain concatenation, without encoding the values. fileindex
    // is always 0 because each task is created with filecount 1. For example, chunk 2 of 3 gives
    // chunks=3&chunk=2.
    private fun obtainUploadUrl(
        postUrl: String, curBlockNum: Int, blockSize: Int, bean: AddTaskBean
    ): String {
        Log.d(
            tag,
            "obtainUploadUrl $postUrl curBlockNum:$curBlockNum blockSize:$blockSize  taskBean:$bean"
        )
        val tasktag = bean.tasktag
        val tasktoken = bean.tasktoken

        val urlRet = (postUrl + "?tasktag=" + tasktag + "&timestamp=" + bean.timestamp + "&tasktoken=" + tasktoken
                + "&fileindex=" + 0 + "&chunks=" + blockSize + "&chunk=" + curBlockNum)
        Log.d(tag, "obtainUploadUrl url:$urlRet")
        return urlRet
    }

    // Must be called before any method that touches the dialogs or the store, since reading an
    // unassigned lateinit field throws UninitializedPropertyAccessException.
    fun initModel(
        context: Context,
        transientDataProvider: UseCaseStore,
        mProgressDialogB: FfmpegProgressDialog,
        mCancelDialog: OkCancelDialog,
    ) {
        this.context = context
        this.transientDataProvider = transientDataProvider
        this.mProgressDialogB = mProgressDialogB
        this.mCancelDialog = mCancelDialog
    }

    // The confirmation's left button only closes it and lets extraction continue. The right button
    // cancels the job and then notifies the registered OnCancelListener. The progress dialog's
    // cancel action opens this confirmation rather than cancelling directly.
    fun initDialog(context: Context) {
        mCancelDialog
            .setContent(context.getString(R.string.do_you_want_to_cancel_extracting))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogUtil2.dismissDialog(mCancelDialog)
                }

                override fun onClickOkCancelDialogRightBtn() {
                    SensorsReporter.trackClickEvent("文字转语音", "取消文字提取", HdClickType.Button)
                    cancel()
                    onCancelListener?.cancelListener()
                }
            })

        mProgressDialogB
            .setTitle(context.getString(R.string.text_extracting))
            .setDesc("")

        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDialog)
            }
        })
    }

    fun notifyException(e: java.lang.Exception) {
        // On the JVM, coroutine cancellation throws this same CancellationException type, so a
        // cancelled job produces no error event.
        if (e is CancellationException) {
            return
        }
        liveException.postValue(e.toFileToTextException())
    }

    fun setOnCancelListener(cancelListener: OnCancelListener) {
        onCancelListener = cancelListener
    }

    // Returns as soon as the job is launched rather than waiting for it, so results arrive only
    // through liveGoto and liveException.
    suspend fun doOperate(file: File, format: EnVoiceOutputTextFormat) {
        this.file = file
        Log.d(tag, "doRequest ${file.absolutePath}   outputExtension:$format")
        start = System.currentTimeMillis()
        jobMain = viewModelScope.launch {
            try {
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that size
                // passes; one byte more fails with code 990002.
                if (file.length() > 10 * 1024 * 1024) {
                    throw FileToTextException("", 990002)
                }
                when {
                    file.isEpub() -> {
                        request(file, "eb2txt", format)
                    }
                    file.isPdf() -> {
                        request(file, "pdf2txt", format)
                    }
                    file.isDocx() || file.isDoc() -> {
                        request(file, "word2txt", format)
                    }
                    file.isTxt() -> {
                        val text = loadText(file)
                        onOperateComplete(text)
                    }
                    else -> {
                        throw FileToTextException("", 990001)
                    }
                }
            } catch (e: Exception) {
                // The catch also receives CancellationException, which notifyException drops;
                // cancel then closes any open dialogs.
                Log.d(tag, "doOperate ${e.message}")
                notifyException(e)
                cancel()
            }
        }
    }

}
