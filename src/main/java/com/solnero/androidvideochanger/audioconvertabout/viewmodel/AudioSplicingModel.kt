/*
 * Splices trimmed segments of several audio files into one exported file, or plays them back as a
 * preview, through a VirtualAudio engine passed in by the caller. doSplicing and play prepare the
 * engine the same way: clear veMusicList, reset, register each file path, reset again, then set
 * each segment's time range and mix factor and add it back before build. During export, progress
 * drives mProgressDialogB, and the confirmation dialog wired in init can cancel it through
 * isUserCancel and cancelExport. onExportEnd reports the outcome, shows UI on viewModelScope and
 * clears both flags. The engine last passed in is kept in mVirtualAudio, which onActivityDestroy,
 * getProgress and stop then act on.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context

import androidx.lifecycle.viewModelScope

import app.broadcast.CreateItemBroadcaster

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioSaveLibUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.isNormal
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.enums.EnPage
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.alvaza.BaseVirtual
import com.alvaza.Music
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig

import java.io.File
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Both dialogs come from the caller, and their listeners are set once in init, so the same
 * instances must be the ones shown later.
 */
class AudioSplicingModel(context: Context,
                         private val mCancelDialog: OkCancelDialog,
                         private val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    private val mContext: Context by lazy { context }

    /**
     * Holds one Music per input file, in the same order as the list given to doSplicing or play,
     * so index i here pairs with list[i]; it is cleared at the start of each call.
     */
    private val veMusicList = ArrayList<Music>()
    /**
     * Stays null until doSplicing or play runs, so before that onActivityDestroy and stop do
     * nothing and getProgress returns 0.
     */
    private var mVirtualAudio: VirtualAudio? = null

    var currentPosition = 0

    // 文件是否正在保存
    var isExport = false

    // 用户是否取消了导出
    var isUserCancel = false

    var hdName: Int = R.string.statistic_empty

    /** 任务上报统计 */
    private val hdTaskReporter = HdTaskReporter("音频拼接")

    /**
     * doSplicing passes an AudioSplicingActivity to onAudioMixingFail, which takes this type, so
     * that activity is an implementation of this interface.
     */
    interface AudioSplicingCallback {
        /* 拼接失败 */
        fun onAudioMixingFail()

        /* 拼接完成 */
        fun onAudioMixingComplete(item: AudioReviewArgItem)
    }

    init {
        initDialog(context)
    }

    /**
     *  初始化各项dialog的返回监听和细节信息
     */
    private fun initDialog(context: Context) {
        // 初始化 退出对话框
        this.mCancelDialog.setContent("文件正在处理,确定要取消吗?")
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onClickOkCancelDialogLeftBtn() {
                        DialogUtil2.dismissDialog(mCancelDialog)
                    }

                    // Confirming cancels the export: isUserCancel keeps onExporting showing 0
                    // while cancelling, and isExport is cleared at once rather than waiting for
                    // onExportEnd.
                    override fun onClickOkCancelDialogRightBtn() {
                        isUserCancel = true
                        isExport = false
                        mVirtualAudio?.cancelExport()
                        mProgressDialogB.setProgressNum(0)
                        DialogUtil2.dismissDialog(mProgressDialogB)
                        DialogUtil2.dismissDialog(mCancelDialog)
                    }
                })

        // 初始化 处理进度对话框相关
        this.mProgressDialogB.apply {
            // Pressing cancel on the progress dialog stops nothing by itself; it only opens the
            // confirmation dialog.
            this.setMyCancelListener(object : CancelListener {
                override fun onCancelClick() {
                    DialogUtil2.showDialog(mCancelDialog)
                }
            })
            this.setProgressNum(0)
        }
    }

    /**
     * 音频处理异常回调处理
     */
    private fun onAudioMixingFail(callback: AudioSplicingCallback) {
        // Called from coroutines already running in onExportEnd; launching again keeps the
        // dismiss, toast and callback on viewModelScope.
        viewModelScope.launch {
            DialogUtil2.dismissDialog(this@AudioSplicingModel.mProgressDialogB)
            ToastUtils.showLongToast(R.string.error_audio_edit_fail)
            callback.onAudioMixingFail()
        }
    }

    /**
     * 音频拼接
     */
    fun doSplicing(callback: AudioSplicingActivity, list: List<FileExtItem>,
                   destFile: File, virtualAudio: VirtualAudio) {
        this.veMusicList.clear()
        // Replaces any engine kept from an earlier play or doSplicing call, so later cancel,
        // progress and stop calls act on this one.
        this.mVirtualAudio = virtualAudio
        this.mVirtualAudio?.reset()

        for (item in list) {
            veMusicList.add(mVirtualAudio!!.addMusic(item.filePath))
        }
        // The Music objects created from the paths are kept in veMusicList, and the engine is
        // reset so that each one is added back below only after its range and mix factor are set.
        this.mVirtualAudio?.reset()
        val size = veMusicList.size
        for (i in 0 until size) {
            // start and end scale the progress values by the file length; for example leftProgress
            // 250 and audioLength 8000 give 250 * 8000 / 1000 = 2000.0.
            val start = (list[i].leftProgress * list[i].audioLength / 1000f)
            val end = (list[i].rightProgress * list[i].audioLength / 1000f)
            val music = veMusicList[i]
            // Both bounds are rounded to one decimal, e.g. 12.345 becomes "12.3" and then 12.3;
            // Locale.US forces a dot separator, so toFloat can parse the string in locales that
            // write a comma.
            music.setTimeRange(String.format(Locale.US, "%.1f", start).toFloat(), String.format(Locale.US, "%.1f", end).toFloat())
            music.setMixFactor(list[i].volume)
            // A segment under 0.1 aborts the whole call after a toast. Segments before it stay in
            // the engine, but isExport is not yet set and no dialog has been shown.
            if (music.duration < 0.1) {
                ToastUtils.showToast("音频不能短于0.1秒")
                return
            }
            mVirtualAudio?.addMusic(music)
        }

        val config = AudioConfig()
        config.setAudioEncodingParameters(2, 44100, 128 * 1000)

        val paths = ArrayList<String>()
        var audioTotalDurationMs = 0L
        for (item in list) {
            paths.add(item.filePath)
            audioTotalDurationMs += item.audioLength
        }
        // Set before the coroutine launches, so isExport is already true while the progress dialog
        // is still being shown.
        this@AudioSplicingModel.isExport = true

        viewModelScope.launch {
            mProgressDialogB.setProgressNum(0)
            DialogUtil2.showDialog(mProgressDialogB)

            // Each started task is closed in onExportEnd by exactly one of onTaskComplete,
            // onTaskFail or onTaskCancel.
            hdTaskReporter.onTaskStart(paths)

            mVirtualAudio!!.apply {
                build()
                export(mContext,
                        destFile.absolutePath,
                        config,
                        object : ExportListener {
                            override fun onExportStart() {}

                            // Shows curPos divided by 10, e.g. 550 gives 55, or 0 once the user
                            // has confirmed cancelling; it returns true on every call, and
                            // cancelling goes through cancelExport instead.
                            override fun onExporting(curPos: Int, duration: Int): Boolean {
                                if (isUserCancel) {
                                    mProgressDialogB.setProgressNum(0)
                                } else {
                                    mProgressDialogB.setProgressNum(curPos / 10)
                                }
                                return true
                            }

                            override fun onExportEnd(result: Int, errorType: Int, path: String?) {

                                // The result is handled in viewModelScope, whose default
                                // dispatcher is the main thread, because it dismisses dialogs,
                                // shows toasts and calls back into the activity.
                                viewModelScope.launch {
                                    // 回调处理
                                    when {
                                        // 保存成功
                                        result >= BaseVirtual.RESULT_SUCCESS -> {
                                            // 文件是否可用
                                            if (destFile.isNormal()) {
                                                // Success needs both a result at or above
                                                // RESULT_SUCCESS and a destFile that passes
                                                // isNormal; otherwise the task is reported as
                                                // failed.
                                                hdTaskReporter.onTaskComplete()
                                                DialogUtil2.dismissDialog(mProgressDialogB)
                                                // 提示：文件已保存到相应目录下
                                                ToastUtils.showLongToast(
                                                        mContext.getString(R.string.toast_saved_to_file_lib))
                                                CreateItemBroadcaster.sendCreateNewItemBroadcast()

                                                // The returned path, not destFile, is what the
                                                // review page receives.
                                                val saveDirStorageRealPath = AudioSaveLibUtils.saveAudioFile(
                                                        destFile,
                                                        "音频拼接",
                                                        false)

                                                // 回调初始化数据
                                                val reviewFileArgs = AudioReviewArgItem().setFilePath(saveDirStorageRealPath)
                                                        .setFirstEnter(true)
                                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                                callback.onAudioMixingComplete(reviewFileArgs)

                                            }
                                            // 文件不可用
                                            else {
                                                hdTaskReporter.onTaskFail()

                                                onAudioMixingFail(callback)
                                            }
                                        }

                                        // 保存取消回调
                                        result == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                            // A cancelled export removes the partially written
                                            // destFile.
                                            hdTaskReporter.onTaskCancel()
                                            // 导出取消,则删除已导出的音频
                                            destFile.safeDelete()
                                        }

                                        // 保存失败
                                        else -> {
                                            hdTaskReporter.onTaskFail()
                                            onAudioMixingFail(callback)
                                        }
                                    }
                                    // Cleared after every outcome, so the next doSplicing starts
                                    // with no pending cancel.
                                    isUserCancel = false
                                    isExport = false
                                }
                            }


                        })
            }
        }
    }


    /**
     * 切换页面的生命周期钩子
     */
    fun onActivityDestroy() {
        // Only cancels an export in progress; playback started by play is left to stop.
        this.mVirtualAudio?.cancelExport()
    }

    /**
     * Scales the engine's position by 1000, e.g. 2.5 becomes 2500; without an engine the result is
     * 0.
     */
    fun getProgress(): Long {
        return if (this.mVirtualAudio != null) {
            (1000 * this.mVirtualAudio!!.currentPosition).toLong()
        } else {
            0
        }
    }

    /**
     * 播放音频 选择的音频列表{list} 多段拼接
     */
    fun play(list: List<FileExtItem>, virtualAudio: VirtualAudio, startTime: Float) {
        // Sets up the engine the same way as doSplicing, including the 0.1 check and early return,
        // then builds it and starts playback at startTime instead of exporting.
        this.veMusicList.clear()
        this.mVirtualAudio = virtualAudio
        this.mVirtualAudio!!.reset()

        for (item in list) {
            veMusicList.add(this.mVirtualAudio!!.addMusic(item.filePath))
        }
        this.mVirtualAudio!!.reset()
        val size = veMusicList.size
        for (i in 0 until size) {
            val start = (list[i].leftProgress * list[i].audioLength / 1000f)
            val end = (list[i].rightProgress * list[i].audioLength / 1000f)
            val music = veMusicList[i]
            music.setTimeRange(String.format(Locale.US, "%.1f", start).toFloat(), String.format(Locale.US, "%.1f", end).toFloat())
            music.setMixFactor(list[i].volume)
            if (music.duration < 0.1) {
                ToastUtils.showToast("音频不能短于0.1秒")
                return
            }
            this.mVirtualAudio!!.addMusic(music)
        }
        this.mVirtualAudio!!.build()
        this.mVirtualAudio!!.start(startTime)
    }

    /**
     * 播放过程中, 终止播放
     */
    fun stop() {
        // Calls stop only while the engine reports it is playing, so calling this when idle or
        // before play does nothing.
        mVirtualAudio?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
    }
}
