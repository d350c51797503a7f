/*
 * Imports audio files by converting each one to MP3 with FFmpeg, one at a time, while a progress
 * dialog shows overall progress. importFiles fills a source queue, shows the dialog and calls
 * importFile. importFile takes the next file and starts a conversion, and the conversion's end
 * callback calls importFile again until the queue is empty. The outcome is posted as success,
 * failure or cancel on liveResult. On failure or cancel the outputs made so far are deleted. On
 * success the outputs are saved to the database and posted on liveGotoBean. initView must run
 * before importFiles, because the dialogs it stores are lateinit.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.insertOrReplace
import com.solnero.androidvideochanger.audioconvertabout.bean.setFileHighLightState
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.ffmpeg.FFmpegExUtil
import com.solnero.androidvideochanger.audioconvertabout.ui.AudioOperateResult
import com.solnero.androidvideochanger.audioconvertabout.ui.EnAudioOperateResult
import com.solnero.androidvideochanger.audioconvertabout.utils.FfmpegRunnerManager
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.deleteFileSafely
import com.solnero.androidvideochanger.record.utils.DialogUtil2.dismissDialog
import com.solnero.androidvideochanger.record.utils.getDurationMillis
import com.solnero.androidvideochanger.record.utils.isNonEmptyFile
import com.solnero.androidvideochanger.record.utils.secondsToMillisFloat
import com.solnero.androidvideochanger.record.utils.DialogUtil2.showDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.LinkedBlockingDeque

class ImportAudioModel : BaseViewModel() {
    val liveGotoBean = MutableLiveData<ArrayList<File>>()
    var liveResult = MutableLiveData<AudioOperateResult>()
    private var folderName: String? = null
    private lateinit var mProgressDialogB: FfmpegProgressDialog
    private lateinit var mCancelDialog: OkCancelDialog
    private var jobMain: Job? = null
    private var jobProgress: Job? = null
    private var isRunning = false
    var hdName: Int = R.string.statistic_all_audio
    var hdAName: Int = R.string.statistic_empty
    private lateinit var mContext: Context
    /**
     * Output files, in the order their conversions ended; its size is also the number of finished
     * files used in the progress math.
     */
    private var destFileList: ArrayList<File> = arrayListOf()
    private var count = 1
    /**
     * Sources still waiting to be converted; importFile removes one per step from the head.
     */
    private val srcList: LinkedBlockingDeque<File> = LinkedBlockingDeque()
    private fun clearCacheFiles() {
        for (file in destFileList) {
            file.deleteFileSafely()
        }
    }

    /**
     * The duration read here is the denominator for this file's share of progress. If it is zero,
     * the division gives an infinite or NaN value.
     */
    private fun doDefaultImport(folderName: String?, srcFile: File, destFile: File) {
        Log.e("srcFile", srcFile.name)
        Log.e("destFile", destFile.name)
        val duration = srcFile.getDurationMillis()
        FfmpegRunnerManager.instance.runCmd(FFmpegExUtil.transformAudio(  srcFile.absolutePath,   destFile.absolutePath),  object : FFmpegCmd.FfmpegListener {
                override fun onFfmpegHandlerBegin() {
                }

                override fun onProgress(curSecond: Int, total: Int) {
                    // finished files plus the fraction of the current one, scaled to percent
                    jobProgress = viewModelScope.launch(Dispatchers.Main) {
                        // Worked example: with count 4, one file finished and the converted
                        // position at half of duration, ((1 + 0.5) * 100) / 4 = 37.5, shown as 37.
                        mProgressDialogB.setProgressNum((((destFileList.size + secondsToMillisFloat(curSecond.toFloat()) / duration) * 100) / count).toInt()
                            .coerceAtMost(100) )
                    }
                }

                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    // A run stopped by cancel() still reports its end here; isRunning is already
                    // false, so the output is not kept; cancel() has already reported the cancel.
                    if (!isRunning) {
                        return
                    }
                    // The output is recorded before it is checked, so a failed, empty output is
                    // also removed by clearCacheFiles in onOperateFail.
                    destFileList.add(destFile)
                    if (isNonEmptyFile(destFile)) importFile(folderName) else {
                        onOperateFail("目标文件" + destFile.absolutePath + "不存在")
                        isRunning = false
                        jobProgress?.cancel()
                    }
                }
            })
    }

    /**
     * Each step runs in viewModelScope, which defaults to the main thread. An empty queue ends the
     * whole task with success, which also happens at once if importFiles got an empty list.
     */
    private fun importFile(folderName: String?) {
        jobMain = viewModelScope.launch {
            if (srcList.isEmpty()) {
                Log.e(TAG, "importFile  所有源文件均已导入，任务成功")
                onOperateSuccess()
            } else {
                Log.e(TAG, "importFile  从任务队列取出文件并删除")
                // remove() would throw on an empty deque; the isEmpty branch above keeps this line
                // from running then.
                val srcFile: File = srcList.remove()
                // Every output is named with the MP3 format, whatever the source format is.
                val destFile = fileNameBuilder.createNewFileName(srcFile, "ADD_FILE", AudioFormat.MP3.format)
                doDefaultImport(folderName, srcFile, destFile)
            }
        }
    }

    private fun doCopyImport(folderName: String?, srcFile: File, destFile: File) {
        Log.d(TAG, "doCopyImport folderName:$folderName srcFile:${srcFile.absolutePath} destFile:${destFile.absolutePath}")

        srcFile.copyTo(destFile)
        destFileList.add(destFile)
        val progress = (destFileList.size * 100.0f / count )
        Log.d(TAG, "onProgress $progress size:${destFileList.size} ")
        mProgressDialogB.setProgressNum(progress.toInt().coerceAtMost(100) )
        importFile(folderName)
    }

    private fun initDialog(context: Context) {

        mCancelDialog.setTitle("文字正在提取，确定要取消吗？").setContent(" ")
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onClickOkCancelDialogLeftBtn() {
                    dismissDialog(mCancelDialog)
                }

                override fun onClickOkCancelDialogRightBtn() {
                    cancel()
                }

            })
        mProgressDialogB.setMyCancelListener(object :CancelListener{
            override fun onCancelClick() {
                showDialog(mCancelDialog)
                mCancelDialog.setContent("")
            }
        })

    }

    /**
     * Closes both dialogs and deletes every output made so far, then posts CANCEL; postValue can
     * be called from any thread.
     */
    private fun onOperateCancel() {
        Log.d(TAG, "onOperateCancel ")
        hdTaskReporter.onTaskCancel()
        dismissDialog(mCancelDialog)
        dismissDialog(mProgressDialogB)
        for (file in destFileList) {
        }
        clearCacheFiles()
        liveResult.postValue(AudioOperateResult(EnAudioOperateResult.CANCEL, "用户取消"))
    }

    /**
     * Same cleanup as cancel, but it reports a failure with the given message.
     */
    private fun onOperateFail(msg: String) {
        Log.d(TAG, "onOperateFail $msg ")
        hdTaskReporter.onTaskFail()
        dismissDialog(mCancelDialog)
        dismissDialog(mProgressDialogB)
        clearCacheFiles()
        liveResult.postValue(AudioOperateResult(EnAudioOperateResult.FAIL, msg))
    }

    /**
     * Writes the outputs to the database before posting SUCCESS. liveGotoBean receives the same
     * destFileList instance, and the next importFiles call clears it.
     */
    private fun onOperateSuccess() {
        hdTaskReporter.onTaskComplete()
        dismissDialog(mCancelDialog)
        dismissDialog(mProgressDialogB)
        Log.e("folderName", "folderName=$folderName")
        saveListToDb(folderName)
        liveResult.postValue(AudioOperateResult(EnAudioOperateResult.SUCCESS, "Success"))
        liveGotoBean.postValue(destFileList)
    }

    /**
     * Writes one highlighted ADD_FILE record per output, tagged with folderName, each with its own
     * current timestamp.
     */
    private fun saveListToDb(folderName: String?) {
        for (file in destFileList) {
            val dbFile = FileExtItem().setFilePath(file.absolutePath)
                .setFolderName(folderName)
                .setFileType("ADD_FILE")
                .setTasktag("")
                .setState("20")
                .setCreateTime(System.currentTimeMillis())
            dbFile.setFileHighLightState(true).insertOrReplace()
        }
    }

    /**
     * Clearing isRunning before the runner is cancelled makes the end callback of the stopped run
     * return early, so it neither keeps the output nor starts the next file.
     */
    fun cancel() {
        Log.d(TAG, "cancel  ")
        isRunning = false
        FfmpegRunnerManager.instance.cancel()
        dismissDialog(mProgressDialogB)
        onOperateCancel()
        // Only the most recent progress job is cancelled, because each onProgress call replaces
        // jobProgress.
        jobProgress?.cancel()
    }




    /**
     * Wraps one file in a list, so a single import goes through the same queue path.
     */
    fun importFiles(folderName: String?,file: File) {
        importFiles(folderName,arrayListOf(file))
    }


    /**
     * Must be called before importFiles or cancel, which use the dialogs stored here.
     */
    fun initView(context: Context, mCancelDialog: OkCancelDialog, mProgressDialogB: FfmpegProgressDialog) {
        this.mContext = context
        this.mCancelDialog = mCancelDialog
        this.mProgressDialogB = mProgressDialogB
        initDialog(context)
        hdTaskReporter.hdAName = context.getString(R.string.statistic_import_file)

    }
    /**
     * Stops any running FFmpeg command when an observed lifecycle reaches ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        //释放资源
        FfmpegRunnerManager.instance.cancel()
    }
    companion object {
        private const val TAG = "ImportAudioModel"
    }

    /**
     * Resets the queue and the outputs, so state from a previous run does not carry over. It then
     * shows the dialog at 0 and starts the chain of imports.
     */
    fun importFiles(folderName: String?, list: ArrayList<File>) {
        isRunning = true
        this.folderName = folderName
        srcList.clear()
        destFileList.clear()
        srcList.addAll(list)
        // Total number of files, the divisor in every progress percent; the starting value of 1
        // applies only before the first call.
        count = list.size
        mProgressDialogB.setProgressNum(0)
        showDialog(mProgressDialogB)
        hdTaskReporter.onTaskStart(arrayListOf<String>().apply {
            for(file in srcList){
                add(file.absolutePath)
            }
        })
        importFile(folderName)
    }
    /**
     * Gets start, complete, fail and cancel events for each import task; the start event lists the
     * source paths.
     */
    val hdTaskReporter: HdTaskReporter = HdTaskReporter("导入文件")
    private val fileNameBuilder by lazy { FileNameBuilder() }

}
