/*
 * Runs one audio mixing export and handles its progress, cancel, failure and success paths.
 * initView must come first, because it stores the context and both dialogs in lateinit fields and
 * wires up the cancel confirmation. doMixing then shows the progress dialog, builds the
 * VirtualAudio and exports to a destination file. The export listener updates the progress, and at
 * the end it either reports a cancel or failure, or moves the result into the audio output folder,
 * saves a record and hands a review item to the callback. The isUserCancel flag is shared by the
 * dialogs, the listener and cancel.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioMixingActivity
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.insertOrReplace
import com.solnero.androidvideochanger.audioconvertabout.bean.setFileHighLightState
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.MainFunctionReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.isNormal
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.audioconvertabout.utils.safeMkdirs
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.enums.EnPage
import com.solnero.androidvideochanger.record.utils.AudioGalleryUtil
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.Music
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import config.AppConfig
import util.FileUtils2
import app.broadcast.CreateItemBroadcaster
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioMixingModel : BaseViewModel() {
    /**
     * Set by initView; reading it before then throws, since the field is lateinit.
     */
    private lateinit var mProgressDialogB: FfmpegProgressDialog

    /**
     * Kept so cancel, the confirm button and onActivityDestroy can stop a running export; it stays
     * null until doMixing runs, so those calls only touch the dialogs before then.
     */
    private var mVirtualAudio: VirtualAudio? = null

    private var veMusicList = ArrayList<Music>()
    private lateinit var mContext: Context
    private lateinit var mCancelDialog: OkCancelDialog

    /**
     * Set by either cancel path, and while true the progress dialog shows 0. Each ending branch of
     * onExportEnd sets it back to false, so the next export does not start out looking cancelled.
     */
    var isUserCancel = false
    var currentPosition: Int = 0

    var hdName: Int = R.string.statistic_empty
    /**
     * One reporter for the whole view model: each export calls onTaskStart, then exactly one of
     * onTaskCancel, onTaskFail or onTaskComplete.
     */
    private var hdTaskReporter = HdTaskReporter("音频混合")

    fun initView(context: Context, mCancelDialog: OkCancelDialog, mProgressDialogB: FfmpegProgressDialog) {
        mContext = context
        this.mCancelDialog = mCancelDialog
        this.mProgressDialogB = mProgressDialogB
        initDialog(context)
    }

    private fun initDialog(context: Context): AudioMixingModel{
        val string  = context.getString(R.string.dialog_double_confirm_cancel)
        // The right button confirms the cancel and the left button only closes the confirmation;
        // the progress dialog's own cancel opens this confirmation rather than stopping the export
        // directly.
        mCancelDialog.setContent("文件正在处理,确定要取消吗?").setLeftBtnText(string).setCallback(object :
            OkCancelDialog.OkCancelDialogCallback {
            override fun onClickOkCancelDialogLeftBtn() {
                DialogUtil2.dismissDialog(mCancelDialog)
            }

            override fun onClickOkCancelDialogRightBtn() {
                // The flag is set before cancelExport, so any progress update that still arrives
                // shows 0 instead of the last value.
                isUserCancel = true
                mVirtualAudio?.cancelExport()
                mProgressDialogB.setProgressNum(0)
                DialogUtil2.dismissDialog(mProgressDialogB)
                DialogUtil2.dismissDialog(mCancelDialog)

            }
        })

        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDialog)
            }
        })

        mProgressDialogB.setProgressNum(0)
        return this
    }

    /**
     * viewModelScope runs on the main thread, so the dialog and the Toast are touched there even
     * when this is called from the export end handler.
     */
    internal fun onAudioMixingFail(callback: AudioMixingCallback) {
        viewModelScope.launch {
            DialogUtil2.dismissDialog(mProgressDialogB)
            Toast.makeText(
                mContext,
                "音频混合失败，请更换音频后重试", Toast.LENGTH_LONG
            ).show()
            callback.onAudioMixingFail()
        }
    }

    //取消混合
    fun cancel(){
        // Same steps as the confirm button, except the progress number is not reset to 0.
        isUserCancel = true
        mVirtualAudio?.cancelExport()
        DialogUtil2.dismissDialog(mProgressDialogB)
        DialogUtil2.dismissDialog(mCancelDialog)
    }
    /**
     * callback is the activity, passed on to onAudioMixingFail as an AudioMixingCallback. The
     * audio that gets mixed is whatever virtualAudio holds; list only supplies the paths given to
     * hdTaskReporter.
     */
    fun doMixing(callback: AudioMixingActivity, list: List<FileExtItem>, destFile: File, virtualAudio: VirtualAudio, hdName: Int) {
        this.hdName = hdName
        mVirtualAudio = virtualAudio

        val filePathList = arrayListOf<String>()

        for (file in list) {
            filePathList.add(file.filePath)
            file.audioLength
        }

        viewModelScope.launch {
            MainFunctionReporter.getInstance().onStart("主功能_音频混合")

            mProgressDialogB.setProgressNum(0)
            DialogUtil2.showDialog(mProgressDialogB)
            hdTaskReporter.onTaskStart(filePathList)

            //编码参数设置
            val config = AudioConfig()
            // Output is fixed at 2 channels, 44100 Hz and 128000 bps, whatever the inputs are.
            with(config) {
                setAudioEncodingParameters(
                    2,           // channels: 2=立体声
                    44100,       // sampleRate: 采样率Hz
                    128000       // bitrate: 比特率bps
                )
            }

            virtualAudio.build()
            virtualAudio.export(mContext,destFile.absolutePath,config,object : ExportListener{
                override fun onExportStart() {
                }

                // Returns true on every update, whether or not a cancel is pending; stopping
                // relies on cancelExport instead.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (isUserCancel) {

                        mProgressDialogB.setProgressNum(0)
                    } else {
                        // Progress is per mille, shown as progress / 10: a reported 500 shows as 50.
                        mProgressDialogB.setProgressNum(progress / 10)

                    }
                    return true

                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                   // The record, the dialog dismissal and the callback run in this main-thread
                   // coroutine; only the file move and the gallery sync switch to IO.
                   viewModelScope.launch {
                       // A negative code means no output. Only the cancel code reports the task
                       // and deletes the partial file. Other negative codes report a failure and
                       // show the failure message.
                       if (result < 0) {
                           if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                               hdTaskReporter.onTaskCancel()
                               MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Cancelled)
                               safeDelete(destFile)
                           } else {
                               hdTaskReporter.onTaskFail()
                               MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Fail)
                               onAudioMixingFail(callback)
                           }
                           isUserCancel = false
                           return@launch
                       }
                       // A non-negative code can still leave an unusable output; this check sends
                       // that case down the failure path instead of saving it.
                       if (!isNormal(destFile)) {
                           hdTaskReporter.onTaskFail()
                           MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Fail)
                           onAudioMixingFail(callback)
                           isUserCancel = false
                           return@launch
                       }
                       hdTaskReporter.onTaskComplete()
                       val originalPath = destFile.absolutePath
                       // The new name keeps destFile's extension after the timestamp: for mix.m4a
                       // the suffix taken from the last dot is .m4a. The database record is
                       // written with this path before the file has been moved there.
                       val newPath = AppConfig.getAudioOutputDir() + File.separator +
                               "AUDIO_音频混合_" +
                               TimeUtils.formatFullTimestamp(System.currentTimeMillis()) +
                               originalPath.substring(originalPath.lastIndexOf("."))
                       // 保存到数据库
                       FileExtItem().setFilePath(newPath)
                           .setFileType("AUDIO_MIXING")
                           .setTasktag("")
                           .setState("20")
                           .setCreateTime(System.currentTimeMillis())
                           .setFileHighLightState(true)
                           .insertOrReplace()
                       // Dismissed before the move and gallery sync, so the dialog closes while
                       // the IO work is still running.
                       DialogUtil2.dismissDialog(mProgressDialogB)
                       // 同步到系统相册
                       withContext(Dispatchers.IO) {
                           // moveFile writes only into an existing folder, so it is made on first use.
                           safeMkdirs(File(AppConfig.getAudioOutputDir()))
                           FileUtils2.moveFile(originalPath, newPath)
                           AudioGalleryUtil
                               .syncAudioToGallery(
                                   App.getInstance(),
                                   File(newPath),
                                   "音频文件", "音频混合"
                               )
                       }
                       // withContext(IO) suspends until the move and the gallery sync return, so
                       // this success Toast only appears after both are done.
                       withContext(Dispatchers.Main) {
                           Toast.makeText(
                               mContext,
                               "音频混合成功", Toast.LENGTH_LONG
                           ).show()
                       }
                       // The broadcast and the callback follow the Toast; the review item points
                       // at the moved file and opens on FILE_FRAGMENT_PAGE.
                       CreateItemBroadcaster.sendCreateNewItemBroadcast()

                       val item = AudioReviewArgItem().setFilePath(newPath)
                           .setFirstEnter(true)
                           .setPage(EnPage.FILE_FRAGMENT_PAGE)
                       callback.onAudioMixingComplete(item)
                       isUserCancel = false
                   }
                }
            })

        }

    }

    /**
     * Implemented by the screen that starts the mix. onAudioMixingFail reaches it only after the
     * progress dialog is closed and the failure Toast is shown.
     */
    interface AudioMixingCallback {
        fun onAudioMixingComplete(item: AudioReviewArgItem)
        fun onAudioMixingFail()
    }

    /**
     * Stops an export still in progress when the screen goes away, and does nothing if doMixing
     * never ran. isUserCancel is not set here, so onExportEnd alone decides how the ending is
     * reported.
     */
    fun onActivityDestroy() {
        mVirtualAudio?.let {
            it.cancelExport()
        }
    }
}
