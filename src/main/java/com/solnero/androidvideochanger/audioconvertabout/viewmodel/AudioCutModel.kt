/*
 * Cuts audio files and drives a shared progress dialog while the work runs. There are two ways to
 * do the cut: a VirtualAudio export (doCrop and doCropDoublePart) or an FFmpeg command (onCut).
 * Each entry point launches in viewModelScope, checks the source file and starts the job. Each
 * listener callback then hops back into a coroutine to update the dialog, report to hdTaskReporter
 * and call AudioCutModelCallback. The cancel dialog, wired in init, sets isUserCancel and cancels
 * the runner, the stored mVirtualAudio export and jobProgress. The end handlers read that flag and
 * reset it once each run ends.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.broadcast.CreateItemBroadcaster
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.insertOrReplace
import com.solnero.androidvideochanger.audioconvertabout.bean.setFileHighLightState
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.ffmpeg.FFmpegExUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioSaveLibUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FfmpegRunnerManager
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.isNormal
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.enums.EnPage
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.mediakits.fftools.FFmpegCmd
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Both dialogs are configured in init, so they must be fully built before they are passed in.
 * mProgressDialogB is public, and every operation shares it.
 */
class AudioCutModel(context: Context, private val mCancelDialog: OkCancelDialog, val mProgressDialogB: FfmpegProgressDialog) :
        BaseViewModel() {

    /**
     * The Context is held for the view model's whole lifetime. It is used to export audio and to
     * resolve toast strings.
     */
    @SuppressLint("StaticFieldLeak")
    val mContext: Context = context
    val tag: String = "AudioCutModel"
    /**
     * Set only by the confirm button of the cancel dialog. Progress coroutines read it to force
     * the bar to 0, and onCut's end handler reads it to choose between cancel and success.
     */
    var isUserCancel = false
    /**
     * Reassigned on every progress callback, so cancelling it stops only the most recently
     * launched progress coroutine.
     */
    var jobProgress: Job? = null

    var hdName = R.string.statistic_empty
    /**
     * Shared by all three operations. Each run calls onTaskStart before the source file is
     * checked.
     */
    private var hdTaskReporter = HdTaskReporter("音频剪辑")
    init {
        initDialogs()
    }

    /**
     * Chains the two dialogs. The progress dialog's cancel button opens the confirm dialog, whose
     * left button only hides itself and whose right button aborts the work.
     */
    private fun initDialogs() {
        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                // 弹窗确定框
                DialogUtil2.showDialog(mCancelDialog);
            }
        })

        mCancelDialog.setContent("文件正在处理,确定要取消吗?")
                .setLeftBtnText("暂不")
                .setRightBtnText("确定")
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onClickOkCancelDialogLeftBtn() {
                        // 隐藏对话框
                        DialogUtil2.dismissDialog(mCancelDialog);
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        // Set before anything is cancelled, so progress coroutines and end
                        // callbacks that run afterwards treat the run as user-cancelled.
                        isUserCancel = true
                        // The FFmpeg runner and the VirtualAudio export are both cancelled
                        // whichever path is running. mVirtualAudio keeps the last export given to
                        // doCrop or doCropDoublePart.
                        FfmpegRunnerManager.instance.cancel()
                        if (mVirtualAudio != null) {
                            mVirtualAudio!!.cancelExport()
                        }
                        if (jobProgress != null) {
                            jobProgress!!.cancel()
                        }
                        // Resets the bar before hiding it, so the next run does not briefly show
                        // the old value.
                        mProgressDialogB.setProgressNum(0)
                        // 隐藏转码对话框
                        DialogUtil2.dismissDialog(mProgressDialogB);
                    }
                });
    }


    /**
     * Launches in viewModelScope so it can be called from listener callbacks. It hides the
     * progress dialog, shows a toast, then notifies the caller.
     */
    private fun onAudioCutModelFail(callback: AudioCutModelCallback) {
        viewModelScope.launch {
            DialogUtil2.dismissDialog(mProgressDialogB)
            ToastUtils.showLongToast(R.string.error_audio_edit_fail)
            callback.onAudioCutModelFail()
        }
    }


    /**
     * 音频裁剪
     */
    private var mVirtualAudio: VirtualAudio? = null
    /**
     * stage picks how export progress maps onto the dialog. Only 0 and 660 update the bar; any
     * other stage leaves it untouched.
     */
    fun doCrop(callback: AudioCutModelCallback, srcFilePath: String, destFilePath: String, stage: Int, virtualAudio: VirtualAudio) {

        // Stored so the cancel dialog's confirm button can call cancelExport on this export.
        mVirtualAudio    = virtualAudio
        viewModelScope.launch {

            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            // Only stage 0 resets the bar. A later stage keeps the value left by the previous
            // part, so the bar continues from there.
            if (stage == 0) {
                mProgressDialogB.setProgressNum(stage)
            }

            DialogUtil2.showDialog(mProgressDialogB);
            hdTaskReporter.onTaskStart(srcFile)
            // An invalid source reports failure through onAudioCutModelFail, which also hides the
            // dialog, and no export starts.
            if (!srcFile.isNormal()) {
                hdTaskReporter.onTaskFail()
                onAudioCutModelFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            //2代表声音通道，44100代表采用率，128000代表码率
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)

            // build is called on the VirtualAudio before each export.
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    viewModelScope.launch {
                        // Success needs both a result at or above RESULT_SUCCESS and a destination
                        // file that passes isNormal. Otherwise the run is reported as failed.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            if (destFile.isNormal()) {
                                hdTaskReporter.onTaskComplete()

                                DialogUtil2.dismissDialog(mProgressDialogB);
                                // The toast is shown before saveAudioFile runs. The review item
                                // then uses the path that the save returns, not destFilePath.
                                ToastUtils.showLongToast(mContext.getString(R.string.toast_saved_to_file_lib))
                                CreateItemBroadcaster.sendCreateNewItemBroadcast()
                                val destFilePathAfterSave = AudioSaveLibUtils.saveAudioFile(destFile, "音频剪辑", false)
                                val item = AudioReviewArgItem()
                                        .setFilePath(destFilePathAfterSave)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                callback.onAudioCutModelComplete(item)
                            } else {
                                hdTaskReporter.onTaskFail()
                                onAudioCutModelFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // On cancel, the partial output is deleted and no callback method is
                            // invoked.
                            hdTaskReporter.onTaskCancel()
                            destFile.safeDelete()
                        } else {
                            hdTaskReporter.onTaskFail()
                            onAudioCutModelFail(callback)
                        }

                        // Cleared after every end result, so the next run starts uncancelled.
                        isUserCancel = false
                    }
                }

                // Each call launches a new Main coroutine, and the method always returns true.
                override fun onExporting(progress: Int, extra: Int): Boolean {
                    jobProgress = viewModelScope.launch(Dispatchers.Main) {

                        if (isUserCancel) {
                            mProgressDialogB.setProgressNum(0)
                            return@launch
                        } else {

                            if (stage != 0 && stage != 660) {

                                return@launch
                            }
                        }

                        // Integer math. Stage 0 shows progress/10, so 500 gives 50. Stage 660
                        // shows (progress/3+660)/10, so 0 gives 66 and 990 gives 99.
                        when (stage) {
                            0 -> {
                                mProgressDialogB.setProgressNum(progress / 10)
                            }

                            660 -> {
                                mProgressDialogB.setProgressNum((progress / 3 + stage) / 10)
                            }
                        }
                    }

                    return true
                }

            })

        }

    }

    /**
     * 音频裁剪第二外方法   有第二部分的采用此方法
     */
    fun doCropDoublePart(callback: AudioCutModelCallback, srcFilePath: String, destFilePath: String, virtualAudio: VirtualAudio, stage: Int, delPartCropCallBack: DelPartCropCallBack) {

        // Same cancel hookup as doCrop. This export belongs to one part of a multi-part cut.
        mVirtualAudio    = virtualAudio
        viewModelScope.launch {

            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            // Stage 0 starts the bar at 0. Stage 330 keeps the value from the earlier part.
            if (stage == 0) {
                mProgressDialogB.setProgressNum(stage)
            }

            DialogUtil2.showDialog(mProgressDialogB);
            hdTaskReporter.onTaskStart(srcFile)
            if (!srcFile.isNormal()) {
                hdTaskReporter.onTaskFail()
                onAudioCutModelFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            //2代表声音通道，44100代表采用率，128000代表码率
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)

            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    viewModelScope.launch {
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            if (destFile.isNormal()) {
                                // Success only passes destFilePath to delPartCropCallBack. No
                                // completion is reported and the dialog stays open, so the caller
                                // goes on with the next part.
                                delPartCropCallBack.onSuccess(destFilePath)
                            } else {
                                hdTaskReporter.onTaskFail()
                                onAudioCutModelFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // As in doCrop, a cancelled export deletes the partial file and
                            // reports nothing to the callback.
                            hdTaskReporter.onTaskCancel()
                            destFile.safeDelete()
                        } else {
                            hdTaskReporter.onTaskFail()
                            onAudioCutModelFail(callback)
                        }

                        // Reset here as well, so a later call to doCrop sees the flag clear.
                        isUserCancel = false
                    }
                }

                override fun onExporting(progress: Int, extra: Int): Boolean {
                    // Launched in GlobalScope, so this coroutine is not tied to viewModelScope and
                    // is not cancelled when the view model is cleared.
                    jobProgress = GlobalScope.launch(Dispatchers.Main) {
                        if (isUserCancel) {
                            mProgressDialogB.setProgressNum(0)
                            return@launch
                        } else {
                            if (stage != 0 && stage != 330) {

                                return@launch
                            }
                        }

                        // Stage 0 shows progress/30, so 990 gives 33. Stage 330 shows
                        // (progress/3+330)/10, so 990 gives 66, which is where doCrop's stage 660
                        // starts when progress is 0.
                        when (stage) {
                            0 -> {
                                mProgressDialogB.setProgressNum(progress / 30)
                            }

                            330 -> {
                                mProgressDialogB.setProgressNum((progress / 3 + stage) / 10)
                            }
                        }
                    }

                    return true
                }

            })

        }

    }

    /**
     * Receives the path of a part that exported successfully and passed isNormal.
     */
    interface DelPartCropCallBack {
        fun onSuccess(audioPath: String)
    }

    /**
     * Activity销毁时，取消掉FFMPEG任务
     */
    fun onActivityDestroy() {
        // Stops only FFmpeg work. VirtualAudio exports and progress coroutines are not cancelled
        // here.
        FfmpegRunnerManager.instance.cancel()
    }


    /**
     * 和ffmpeg交互的开始指令
     */
    fun onCut(callback: AudioCutModelCallback, srcFilePath: String, destFilePath: String, startTime: Long, endTime: Long) {
        // FFmpeg path. It cuts the source between startTime and endTime into destFilePath.
        Log.d(tag, "剪辑音频  mSrcFilePath:" + srcFilePath + " destFilePath:" + destFilePath + " startTime:" + startTime + " endTime:" + endTime)
        viewModelScope.launch {

            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            // Unlike the export paths, this always starts the bar at 0.
            mProgressDialogB.setProgressNum(0)

            DialogUtil2.showDialog(mProgressDialogB);
            hdTaskReporter.onTaskStart(srcFile)
            if (!srcFile.isNormal()) {
                hdTaskReporter.onTaskFail()
                onAudioCutModelFail(callback)
                return@launch
            }

            // Integer division of the span by 1000, so startTime 5000 and endTime 65000 give 60.
            // This is the divisor for progress.
            val duration = (endTime - startTime) / 1000
            var cmd = FFmpegExUtil.splitAudioAndConversion2(srcFilePath, destFilePath, startTime, endTime)
            FfmpegRunnerManager.instance.runCmd(cmd, object : FFmpegCmd.FfmpegListener {
                override fun onFfmpegHandlerBegin() {
                    Log.d(tag, "onBegin")
                }

                // resultCode is only logged. The outcome is decided by isUserCancel first, then by
                // whether the destination file passes isNormal.
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    Log.d(tag, "onEnd resultCode:" + resultCode + " resultMsg:" + resultMsg)

                    viewModelScope.launch {
                        if (isUserCancel) {
                            hdTaskReporter.onTaskCancel()
                            destFile.safeDelete()
                        } else {
                            if (destFile.isNormal()) {
                                hdTaskReporter.onTaskComplete()
                                // Records the output as an AUDIO_CUT item with highlight on.
                                // insertOrReplace suggests a repeated path replaces the earlier
                                // record.
                                val fileExtItem = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_CUT")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                        .setFileHighLightState(true)
                                fileExtItem.insertOrReplace()

                                DialogUtil2.dismissDialog(mProgressDialogB);
                                ToastUtils.showLongToast(mContext.getString(R.string.toast_saved_to_file_lib))
                                CreateItemBroadcaster.sendCreateNewItemBroadcast()
                                // The review item points at destFilePath itself. No
                                // AudioSaveLibUtils save step runs on this path.
                                val item = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                callback.onAudioCutModelComplete(item)
                            } else {
                                hdTaskReporter.onTaskFail()
                                onAudioCutModelFail(callback)
                            }
                        }

                        isUserCancel = false
                    }
                }

                // The total argument is ignored, and progress is measured against the local
                // duration.
                override fun onProgress(curSecond: Int, total: Int) {
                    Log.d(tag, "progress i: " + curSecond + " i1: " + duration)
                    jobProgress = viewModelScope.launch(Dispatchers.Main) {
                        if (isUserCancel) {
                            mProgressDialogB.setProgressNum(0)
                            return@launch
                        }
                        // Percentage is curSecond*100/duration, so 30 of 60 gives 50.
                        // coerceAtLeast(1) keeps a duration of 0 (a span under 1000) from dividing
                        // by zero.
                        mProgressDialogB.setProgressNum((curSecond * 100 / duration.coerceAtLeast(1)).toInt())
                    }

                }

            })

        }
    }

    /**
     * Implemented by the caller. Fail follows onAudioCutModelFail. Complete receives the review
     * item for the saved file.
     */
    interface AudioCutModelCallback {
        fun onAudioCutModelFail()

        fun onAudioCutModelComplete(item: AudioReviewArgItem)
    }
}
