/*
 * Runs a batch of audio extractions over a list of source paths, one file at a time, with a
 * progress dialog and a confirm-to-cancel dialog. initView must run first because it fills the
 * lateinit context and dialogs that init and extractAudio use. extractAudio starts the helper on
 * srcFilePath[currentCount], feeds progress events into the dialog, and on completion moves the
 * output into the audio folder, records it, syncs it to the gallery and calls itself for the next
 * index. currentCount, isUserCancel, cacheFile, disposable and jobProgress are shared between that
 * flow and the cancel callbacks, and are reset to their start values on cancel, failure or the end
 * of the batch.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.util.Log
import app.ralletia.RouteNavigator
import app.broadcast.CreateItemBroadcaster
import config.AppConfig
import util.FileUtils2
import app.toast.PrefsStore
import app.toast.ToastUtils2
import app.user.UserHelper
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.insertToDb
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.VoiceExtractionHelper
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationMs
import com.solnero.androidvideochanger.audioconvertabout.utils.isNormal
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.audioconvertabout.utils.safeMkdirs
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.AudioGalleryUtil
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.TimeUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

class AudioExtractModel {


    companion object {

        private const val TAG = "AudioExtractModel"
    }

    /**
     * Set only by initView; used for string resources, the extraction helper and navigation.
     */
    private lateinit var mContext: Context
    private lateinit var mDestFilePath: String

    /**
     * Subscription for the file now being processed; replaced on each extractAudio call.
     */
    private var disposable: Disposable? = null
    /**
     * Index into srcFilePath of the file being processed, so the next call of a new batch starts
     * at the first path.
     */
    private var currentCount = 0
    private lateinit var mCancelDialog: OkCancelDialog

    private lateinit var mProgressDialogB: FfmpegProgressDialog
    /**
     * Output of the current file, kept so the cancel and failure paths can delete it.
     */
    private var cacheFile: File? = null
    /**
     * Set by the cancel confirmation and read by the completion and progress handlers, which then
     * skip their normal work.
     */
    private var isUserCancel = false
    /**
     * Holds only the most recently launched progress coroutine.
     */
    private var jobProgress: Job? = null


    /**
     * Overwritten by each extractAudio call.
     */
    var hdName: Int = R.string.statistic_external_audio

    //文件名辅助类
    private val fileNameBuilder by lazy { FileNameBuilder() }


    /**
     * Replaced on each extractAudio call with a reporter for the chosen type.
     */
    private var hdTaskReporter = HdTaskReporter("伴奏提取")


    /**
     * Reports the failure, deletes the partial output, closes the progress dialog and shows a
     * toast naming the type; it leaves currentCount alone, so callers reset it.
     */
    private fun extractAudioFail(voiceType: String) {
        Log.e(AudioExtractModel.TAG, "extractAudioFail")
        hdTaskReporter.onTaskFail()
        cacheFile.safeDelete()
        DialogUtil2.dismissDialog(mProgressDialogB)
        ToastUtils2.showLongToast("${voiceType}提取失败，请更换音频后重试")
    }


    /**
     * Runs at the start of every extractAudio call, so both dialog listeners are set again for
     * each file.
     */
    private fun init() {
        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDialog)
            }
        })
        mCancelDialog.setContent("文件正在处理,确定要取消吗?")
        mCancelDialog.setLeftBtnText(mContext.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
            // Closes only the confirmation dialog; the running extraction continues.
            override fun onClickOkCancelDialogLeftBtn() {
                //关闭弹窗
                DialogUtil2.dismissDialog(mCancelDialog)
            }

            // The flag is set before disposing so that a completion handler already queued sees it
            // and skips saving.
            override fun onClickOkCancelDialogRightBtn() {
                isUserCancel = true
                jobProgress?.cancel()
                //终止
                disposable?.dispose()
                currentCount = 0
                DialogUtil2.dismissDialog(mProgressDialogB)
                cacheFile.safeDelete()
            }
        })
    }


    /**
     * type 0 means accompaniment and any other value means voice; srcFilePath must be non-empty
     * because index 0 is read before anything else.
     */
    fun extractAudio(srcFilePath: ArrayList<String>, hdName: Int, type: Int) {


        Log.e(TAG, "初始  mSrcFilePath:${srcFilePath[0]}")

        val typeString = if (type == 0) {
            "伴奏"
        } else {
            "人声"
        }



        val suffix =
            srcFilePath[currentCount].substring(srcFilePath[currentCount].lastIndexOf(".") + 1)
                .lowercase(Locale.ROOT)
        // Clears a cancel left over from an earlier run so it does not stop this file.
        isUserCancel = false
        init()
        // 显示进度条
        DialogUtil2.showDialog(mProgressDialogB.setProgressNum(0))
        mProgressDialogB.setProgressNum(0) // 初始进度为0
        this.hdName = hdName
        var enFileType = "AUDIO_EXTRACT_APM"

        val file = File(srcFilePath[currentCount])
        // Default name for any type other than 1; the type 1 branch below replaces it.
        var destFile = fileNameBuilder.createNewFileName(file, "AUDIO_EXTRACT_APM", AudioFormat.MP3.format)
        // Type 1 passes 0 to processExtraction, and every other type passes 1.
        val removeAccompaniment = when (type) {
            1 -> {
                //人声
                hdTaskReporter = HdTaskReporter("人声提取")
                destFile =
                    fileNameBuilder.createNewFileName(file, "AUDIO_EXTRACT_HUMAN_VOICE", AudioFormat.MP3.format)
                enFileType = "AUDIO_EXTRACT_HUMAN_VOICE"
                0
            }

            else -> {
                //伴奏
                hdTaskReporter = HdTaskReporter("伴奏提取")
                1
            }

        }
        mDestFilePath = destFile.absolutePath
        // Points cacheFile at this output so cancel and failure can delete it.
        cacheFile = destFile
        hdTaskReporter.onTaskStart(file, destFile)

        Log.d(TAG, "提取  mSrcFilePath:${srcFilePath}" + " mDestFilePath:$mDestFilePath")
        disposable =
            VoiceExtractionHelper.with(mContext)
                .processExtraction(srcFilePath[currentCount], removeAccompaniment, mDestFilePath).doOnComplete {
                    // Completion is handled in a main-thread coroutine so the dialogs and toasts
                    // are touched on the UI thread.
                    MainScope().launch {
                        if (isUserCancel) {
                            //如果是用户终止任务，不执行这个
                            cacheFile.safeDelete()
                            DialogUtil2.dismissDialog(mProgressDialogB)
                            isUserCancel = false
                            return@launch
                        }
                        // An output that fails isNormal is not moved or recorded; the batch stops
                        // and the counter resets.
                        if (!destFile.isNormal()) {
                            //文件异常不移动
                            extractAudioFail(typeString)
                            currentCount = 0
                            isUserCancel = false
                            return@launch
                        }
                        hdTaskReporter.onTaskComplete()
                        // Measured while the output is still at destFile, before it is moved
                        // below.
                        val duration = destFile.getDurationMs()
                        val item = FileExtItem()
                        withContext(Dispatchers.IO) {
                            //移动文件到指定目录
                            val sourceDirPath = destFile.absolutePath
                            // For example, an output ending in ".mp3" becomes
                            // audioDir/AUDIO_<type>提取_<timestamp>.mp3, with the extension taken
                            // from the last dot of the output path.
                            val targetDirPath =
                                AppConfig.StorageDirs.audioDir() + File.separator + "AUDIO_${typeString}提取_${
                                    TimeUtils.formatFullTimestamp(
                                        System.currentTimeMillis()
                                    )
                                }${mDestFilePath.substring(sourceDirPath.lastIndexOf("."))}"
                            // moveFile writes only into an existing folder, so it is made on first use.
                            safeMkdirs(File(AppConfig.StorageDirs.audioDir()))
                            FileUtils2.moveFile(sourceDirPath, targetDirPath)
                            item.insertToDb(null, targetDirPath, enFileType, 20, duration)
                            //同步至系统相册
                            val context: Context = App.getInstance()
                            AudioGalleryUtil
                                .syncAudioToGallery(context, File(targetDirPath), "音频文件", "音频提取")

                            // The broadcast is sent from the main thread, after the file has been
                            // moved and recorded.
                            withContext(Dispatchers.Main) {
                                CreateItemBroadcaster.sendCreateNewItemBroadcast()
                            }

                        }
                        //转化完成，看看还有没有剩余的文件
                        if (currentCount < srcFilePath.size - 1) {
                            Log.e("Amity", "> 1")
                            // Ends this file's subscription and progress job before the recursive
                            // call replaces them.
                            if (disposable != null && !disposable!!.isDisposed) {
                                disposable?.dispose()
                            }
                            jobProgress?.cancel()
                            currentCount += 1
                            extractAudio(srcFilePath, hdName, type)
                        } else {
                            Log.e("Amity", "= 1")
                            DialogUtil2.dismissDialog(mProgressDialogB)
                            ToastUtils2.showLongToast("保存成功")
                            currentCount = 0
                            Log.e("Amity", "提取成功 = $mDestFilePath")
                            // Marks the chosen type as used once the whole batch succeeds.
                            if (type == 0) {
                                PrefsStore.putBoolean(UserHelper.accompanimentKey(), true)
                            } else {
                                PrefsStore.putBoolean(UserHelper.humanVoiceKey(), true)
                            }
                            withContext(Dispatchers.Main) {
                                RouteNavigator.openHomeWithPosition(mContext, 1)
                            }
                        }


                        // Cleared so the next run starts without a pending cancel.
                        isUserCancel = false
                    }

                }.subscribe({ info ->
                    // 更新进度条
                    Log.e(TAG, "${info.progress}")
                    // Each progress event launches its own coroutine; only the newest is kept in
                    // jobProgress for cancellation.
                    jobProgress = MainScope().launch {
                        // 确保实现在主线程执行
                        if (DialogUtil2.isDialogShowing(mProgressDialogB)) {
                            if (isUserCancel) {
                                //如果用户是点击的取消重置为0
                                currentCount = 0
                                mProgressDialogB.setProgressNum(0)
                            } else {
                                // The count is shown 1-based, so currentCount 1 of 3 paths
                                // displays "2/3".
                                mProgressDialogB.setTitle("文件处理中${currentCount + 1}/${srcFilePath.size}")
                                mProgressDialogB.setProgressNum(info.progress)
                            }
                        }
                    }
                }, { e ->
                    // 转换失败时执行
                    Log.e("Amity", "error = ${e.message}")
                    // On an error the failure is reported for the current file, and no later files
                    // in the list are processed.
                    extractAudioFail(typeString)
                    // After an error, the subscription is disposed and the batch stops.
                    // currentCount is reset to 0.
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    currentCount = 0
                })


    }


    /**
     * Must be called before extractAudio; otherwise the lateinit fields throw on first access.
     */
    fun initView(context: Context, mCancelDialog: OkCancelDialog, mProgressDialogB: FfmpegProgressDialog) {
        mContext = context
        this.mCancelDialog = mCancelDialog
        this.mProgressDialogB = mProgressDialogB
    }
}
