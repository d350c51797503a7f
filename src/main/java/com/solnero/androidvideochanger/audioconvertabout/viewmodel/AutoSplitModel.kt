/*
 * Splits an audio file into MP3 segments of about two hours each and reports progress and outcome
 * through LiveData and dialogs. initView must run first, because it supplies the lateinit dialogs
 * that progress and cancel use. autoSplitAudio resets the shared state on a background coroutine.
 * splitAudios then queues one AutoSplitBean per segment in mList, and splitAudio runs them one at
 * a time, with each FFmpeg end callback polling the next. Started segments collect in mResultList,
 * which is written to the database on success and deleted on failure or cancel, while mCancel,
 * read from the callbacks, stops further reporting.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.getFolderPath
import com.solnero.androidvideochanger.audioconvertabout.bean.insertToDb
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.EnResultType
import com.solnero.androidvideochanger.audioconvertabout.ffmpeg.FFmpegExUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.FfmpegRunnerManager
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.deleteFileSafely
import com.solnero.androidvideochanger.record.utils.getDurationMillis
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoSplitModel : BaseViewModel() {

    private val tag = "AutoSplitModel"
    private var jobMain: Job? = null
    /**
     * Written by cancel on the view model's scope and read from FFmpeg callbacks, so it is
     * volatile.
     */
    @Volatile
    private var mCancel = false
    /**
     * Two hours is 7,200,000 ms, which is also the divisor that turns FFmpeg's elapsed time into a
     * per-segment fraction.
     */
    private val perBlockTimeLength = TimeUnit.HOURS.toMillis(2)         //每段长度
    /**
     * Segment count of the current split, set by splitAudios and used as the divisor for overall
     * progress.
     */
    private var mCount = 1L
    /**
     * An item is added when its segment starts, not when it ends, so failure and cancel also
     * delete the partial output of the running segment.
     */
    private val mResultList = CopyOnWriteArrayList<AutoSplitBean>()      //存放已处理完的项
    private val mList = LinkedBlockingDeque<AutoSplitBean>()    //存放未处理项

    private lateinit var mContext: Context
    private lateinit var mCancelDialog: OkCancelDialog
    private lateinit var mProgressDialogB: FfmpegProgressDialog
    /**
     * Ends with a separator so that segment file names can be appended directly.
     */
    private var mSaveFolderPath = ""
    private var mSaveFolderName: String? = null

    /**
     * Overall progress across all segments; a value of 1 or more also closes the progress dialog.
     */
    val liveProgress = MutableLiveData<Float>()
    val liveOperateResult = MutableLiveData<OperateResult>()
    /**
     * Posted with the first segment once every segment has succeeded.
     */
    val liveGotoBean = MutableLiveData<AutoSplitBean>()

    private val hdTaskReporter = HdTaskReporter("音频自动分割")

    /**
     * Builds a name template: a literal %02d placeholder, up to the first 11 characters of the
     * source name, the server time as yyMMddHHmmss and the MP3 format's extension. splitAudios
     * later replaces the placeholder with the segment number.
     */
    private fun createFormatName(file: File): String {
        val curTime = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
        // serviceTime is treated as seconds since the epoch, so it is converted to milliseconds
        // before formatting.
        val curSeconds = PublicBeanManager.getInstance().serviceTime
        curTime.timeInMillis = TimeUnit.SECONDS.toMillis(curSeconds)
        val nowTime = sdf.format(curTime.time)

        val fileName = file.nameWithoutExtension
        val preNameLength = 11
        val preName = fileName.subSequence(0, preNameLength.coerceAtMost(fileName.length))      // check out of the boundary issue

        return "${"%02d"}${preName}${nowTime}.${AudioFormat.MP3.format}"
    }

    /**
     * Wires the cancel chain: the progress dialog's cancel button opens the confirm dialog, whose
     * left button only closes it and whose right button calls cancel.
     */
    private fun initDialogs(context: Context) {
        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDialog)
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogUtil2.dismissDialog(mCancelDialog)
                }

                override fun onClickOkCancelDialogRightBtn() {
                    cancel()
                }
            })
    }

    /**
     * Posts the value for observers, then updates the dialog on the view model's main-thread
     * scope, because callers can run on FFmpeg threads.
     */
    private fun showProgress(percent: Float) {
        liveProgress.postValue(percent)
        viewModelScope.launch {
            mProgressDialogB.setProgressNum((percent * 100).toInt())
            if (percent >= 1f) {
                DialogUtil2.dismissDialog(mProgressDialogB)
            } else {
                DialogUtil2.showDialog(mProgressDialogB)
            }
        }
    }

    /**
     * Runs one segment through FFmpeg; its end callback either finishes the whole split or
     * recurses into the next queued segment, so segments run strictly in order.
     */
    private fun splitAudio(srcFile: File, curBean: AutoSplitBean) {
        Log.d(tag, "splitAudio $curBean")
        mResultList.add(curBean)
        FfmpegRunnerManager.instance
            .runCmd(FFmpegExUtil.splitAudioAndConversion2(srcFile.absolutePath, curBean.destPath, curBean.startTime, curBean.endTime),
                object : FFmpegCmd.FfmpegListener {
                    override fun onProgress(progress: Int, duration: Int) {
                        if (mCancel) return

                        // Share done by earlier segments: ids start at 0, so in a 3-segment split
                        // the second segment (id 1) starts at 1/3.
                        val percent = curBean.id.toFloat() / mCount             //记录前几段的进度
                        // Adds this segment's share: 3,600 s into it gives 3,600,000 / 7,200,000 /
                        // 3 = 1/6, so the second of three segments reports 1/3 + 1/6 = 0.5.
                        val curItemPercent =
                            TimeUnit.SECONDS.toMillis(progress.toLong()).toFloat() / perBlockTimeLength / mCount + percent
                        Log.d(tag, "onProgress percent:$percent curItemPercent:$curItemPercent percent $curItemPercent")
                        showProgress(curItemPercent)
                    }

                    override fun onFfmpegHandlerBegin() {
                    }

                    override fun onFfmpegHandlerEnd(code: Int, message: String?) {
                        // After cancel, the callback only reports CANCEL and closes the dialog,
                        // because cancel itself deletes the outputs.
                        if (mCancel) {
                            liveOperateResult.postValue(OperateResult(EnResultType.CANCEL))
                            showProgress(100f)
                            return
                        }
                        // A failed segment ends the split: its outputs are deleted, not recorded.
                        if (code != 0) {
                            hdTaskReporter.onTaskFail()
                            mResultList.forEach {
                                File(it.destPath).deleteFileSafely()
                            }
                            liveOperateResult.postValue(OperateResult(EnResultType.FAIL))
                            showProgress(1f)
                            return
                        }

                        // poll returns null once the queue is empty, which marks the end of the
                        // split.
                        val nextBean = mList.poll()
                        if (nextBean == null) {                          //处理完
                            showProgress(1f)

                            mResultList.forEach {
                                // Each output is registered in the database under the chosen
                                // folder name.
                                FileExtItem().insertToDb(mSaveFolderName, it.destPath, "ADD_FILE", 20)
                            }
                            liveOperateResult.postValue(OperateResult(EnResultType.SUCCESS))
                            // mResultList holds at least one item here, since splitAudios always
                            // queues at least one segment.
                            liveGotoBean.postValue(mResultList[0])
                            hdTaskReporter.onTaskComplete()
                        } else {
                            splitAudio(srcFile, nextBean)
                        }
                    }
                })
    }

    /**
     * Divides the duration into two-hour blocks. A remainder of 60 s or more becomes its own last
     * segment, a shorter one is absorbed by the last full block, and a file under a minute is one
     * segment. For 5 h that gives 2 full blocks plus a 1 h tail, so 3 segments; for 4 h 30 s the
     * 30 s tail joins the second block, which ends at the file's duration.
     */
    private fun splitAudios(srcFile: File, srcDuration: Long) {
        Log.d(tag, "splitAudio ${srcFile.absolutePath} $srcDuration")
        // 基础块
        mCount = srcDuration / perBlockTimeLength
        // 如果偏移大于60s，则加一个block
        if (srcDuration % perBlockTimeLength != 0L && (srcDuration % perBlockTimeLength >= 60_000)) {
            mCount++
        }
        // 如果小于60s，则为1个block
        if (mCount == 0L) mCount++
        Log.d(tag, "splitAudios $mCount")
        val formatName = createFormatName(srcFile)

        for (i in 0 until mCount) {
            val srcPath = srcFile.absolutePath
            // Segment numbers are 1-based and two digits, so i = 0 fills the placeholder with 01.
            val destPath = mSaveFolderPath + formatName.replaceFirst("%02d", String.format("%02d", i + 1))
            // Only the last segment ends at the real duration, so it also takes any short tail.
            val bean = if (i == mCount - 1) {       //最后一段
                AutoSplitBean(
                    i, srcPath, destPath, i * perBlockTimeLength, srcDuration
                )
            } else {
                // Earlier segments end 100 ms past the next block's start, so neighbours overlap
                // slightly.
                AutoSplitBean(i, srcPath, destPath, i * perBlockTimeLength, (i + 1) * perBlockTimeLength + 100)
            }
            Log.d(tag, "splitAudios $bean")
            mList.add(bean)
        }

        // Starts the first segment; later ones are pulled from mList by splitAudio's end callback.
        splitAudio(srcFile, mList.poll())
    }

    /**
     * Clears the lists and the cancel flag before anything is queued. The work runs on
     * GlobalScope, so it is not tied to the view model's lifetime.
     */
    fun autoSplitAudio(srcFile: File, folderName: String?) {
        jobMain = GlobalScope.launch {
            hdTaskReporter.onTaskStart(AudioFormat.MP3.format)
            mCancel = false
            // The trailing separator lets splitAudios append file names directly.
            mSaveFolderPath = FileExtItem().getFolderPath(folderName) + File.separator
            mSaveFolderName = folderName
            mResultList.clear()
            mList.clear()
            splitAudios(srcFile, srcFile.getDurationMillis())
        }
    }

    /**
     * Sets mCancel before stopping FFmpeg, so any callback that arrives afterwards posts CANCEL
     * instead of a failure or success. It then deletes every output started so far, including the
     * partial one.
     */
    fun cancel() {
        viewModelScope.launch {
            hdTaskReporter.onTaskCancel()
            mCancel = true
            DialogUtil2.dismissDialog(mCancelDialog)
            DialogUtil2.dismissDialog(mProgressDialogB)
            FfmpegRunnerManager.instance.cancel()
            jobMain?.cancel()
            mResultList.forEach {
                File(it.destPath).deleteFileSafely()
            }
        }
    }

    /**
     * Must run before autoSplitAudio or cancel, because it sets the lateinit context and dialogs
     * they use; the parameters shadow the fields, hence the use of this.
     */
    fun initView(context: Context, mCancelDialog: OkCancelDialog, mProgressDialogB: FfmpegProgressDialog) {
        mContext = context
        this.mCancelDialog = mCancelDialog
        this.mProgressDialogB = mProgressDialogB
        initDialogs(context)
    }

}
