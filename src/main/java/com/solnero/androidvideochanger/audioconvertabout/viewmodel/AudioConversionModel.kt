/*
 * Converts audio files to another format through two paths. A single-file path runs an FFmpeg
 * command behind a progress dialog with a confirm-to-cancel dialog. A batch path lets the user
 * pick a format, then exports each file in a list through VirtualAudio one after another, with a
 * custom progress dialog. initViewModel must run first, because the lateinit context and dialogs
 * are read by both paths. The batch path also needs createExportDialog before export. The
 * single-file path shares isUserCancel, jobProgress, cacheFile and mDestFilePath between the
 * FFmpeg callbacks and the cancel dialog. The batch path chains each file's export from the
 * previous file's end callback, and on completion it sets a user preference flag and opens the
 * home screen.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.enums.EnPage
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.broadcast.CreateItemBroadcaster
import app.toast.PrefsStore
import app.toast.ToastUtils2
import app.user.UserHelper
import app.viewutil.getLowerCaseExtension
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.insertToDb
import com.solnero.androidvideochanger.audioconvertabout.configs.SCConfig
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.SafeDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.ShowDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat
import com.solnero.androidvideochanger.audioconvertabout.ffmpeg.FFmpegExUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioSaveLibUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FfmpegRunnerManager
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.MainFunctionReporter
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationMs
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationSecond
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurations
import com.solnero.androidvideochanger.audioconvertabout.utils.isNormal
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.mediakits.fftools.FFmpegCmd
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Called by doConversion after a successful conversion with the output path, a false first-enter
 * flag and the file page.
 */
fun gotoMainActivity(filePath: String, firstEnter: Boolean, page: EnPage) {
    AudioReviewArgItem()
        .setFilePath(filePath)
        .setFirstEnter(firstEnter)
        .setPage(page)
}

/**
 * A plain class rather than a ViewModel. Reading any lateinit field before initViewModel or
 * createExportDialog has set it throws UninitializedPropertyAccessException.
 */
class AudioConversionModel {

    companion object {
        private const val TAG = "AudioConversionModel"
    }

    private var mFilePathCache: String? = null

    /**
     * Set by doConversion before FFmpeg starts, then read by the end callback for the database
     * insert and navigation.
     */
    internal lateinit var mDestFilePath: String
    private var mFileNameStart: String? = null


    private lateinit var context: Context
    private lateinit var audioFormatSelectDialog: AudioFormatSelectDialog
    internal lateinit var mProgressDialogB: FfmpegProgressDialog
    private lateinit var mCancelDiaLog: OkCancelDialog

    /**
     * Output of the current FFmpeg conversion; it is deleted on user cancel and on failure so no
     * partial file is left behind.
     */
    internal var cacheFile: File? = null

    //统计用的音频来源名称
    var hdName: Int = R.string.statistic_external_audio

    /**
     * A single reporter instance shared by both conversion paths.
     */
    internal val hdTaskReporter = HdTaskReporter("音频格式转换")

    /**
     * Created on first use; createNewFileName derives the output file from a source file, a tag
     * and an extension.
     */
    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Assigned by createExportDialog; export dismisses it on the first failure or after the last
     * file.
     */
    private lateinit var dialog: SafeDialog


    /**
     * Called at the start of every single-file conversion, so the listeners are set again each run
     * on the same dialog objects.
     */
    private fun initK() {
        //前台页面:ffmpeg进度框,记录用户取消操作
        mProgressDialogB.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDiaLog)
            }
        })
        //二次确认取消框,若用户取消,则过滤更新回调,并释放资源,系统释放临时文件
        mCancelDiaLog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDiaLog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDiaLog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {

            override fun onClickOkCancelDialogLeftBtn() {
                DialogUtil2.dismissDialog(mCancelDiaLog)
            }

            override fun onClickOkCancelDialogRightBtn() {

                // Raised first so that the FFmpeg end callback takes its cancel branch and the
                // progress coroutines write 0.
                isUserCancel = true
                //停止FFMPEG进程
                FfmpegRunnerManager.instance.cancel()

                //过滤协程消息
                jobProgress?.cancel()
                jobMain?.cancel()

                DialogUtil2.dismissDialog(mProgressDialogB)

                //系统删除临时文件
                cacheFile.safeDelete()
            }
        })
    }

    /**
     * Reset to false by the FFmpeg end callback in both of its branches.
     */
    internal var isUserCancel = false
    /**
     * Holds only the most recent progress coroutine, because each onProgress call replaces it.
     */
    internal var jobProgress : Job? = null
    private var jobMain : Job? = null
    /**
     * Wires the dialogs, shows the progress dialog at 0, then starts FFmpeg.
     */
    private fun onAudioConversion(
        srcFilePath: String, audioFormat: AudioFormat
    ) {
        initK()
        mProgressDialogB.setProgressNum(0)
        DialogUtil2.showDialog(mProgressDialogB)
        doConversion(srcFilePath, audioFormat)
    }

    /**
     * 音频转换
     *
     * @param srcFilePath  原路径
     * @param audioFormat AudioFormat
     */
    private fun doConversion(srcFilePath: String, audioFormat: AudioFormat) {

        val srcFile = File(srcFilePath)
        // The output file is named from the source file with the AUDIO_CONVERSION tag and the
        // target format as extension. Its path is stored in mDestFilePath and cacheFile before
        // FFmpeg runs, so the cancel dialog can delete it.
        val destFile = srcFile.run {
            val cacheFile = fileNameBuilder.createNewFileName(
                this,
                "AUDIO_CONVERSION",
                audioFormat.format
            )
            mDestFilePath = cacheFile.absolutePath
            this@AudioConversionModel.cacheFile = cacheFile

            //"开始上报"
            hdTaskReporter.onTaskStart(this, cacheFile)

            //"总计上报"
            MainFunctionReporter.getInstance().onStart("主功能_音频格式转换")

            cacheFile
        }
        Log.d(
            TAG,
            "转换音频  mSrcFilePath:" + srcFilePath + " mDestFilePath:" + mDestFilePath
        )

        // The source length in seconds is the denominator for every progress value computed below.
        val duration = srcFile.getDurationSecond()
        FfmpegRunnerManager.instance.runCmd(
            FFmpegExUtil.transformAudio(srcFile.absolutePath, mDestFilePath),
            object : FFmpegCmd.FfmpegListener {
                override fun onFfmpegHandlerBegin() {
                    Log.d(TAG, "onBegin")
                }

                // resultCode is only logged; success is decided by whether the output file passes
                // isNormal. The handling is launched in a new MainScope.
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    Log.d(TAG, "onEnd resultCode:$resultCode resultMsg:$resultMsg")

                    MainScope().launch {
                        //若用户取消
                        if (isUserCancel) {
                            //系统删除临时文件
                            cacheFile.safeDelete()
                            DialogUtil2.dismissDialog(mProgressDialogB)
                            //reset
                            isUserCancel = false
                        } else {
                            //若转换正常
                            if (destFile.isNormal()) {

                                hdTaskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Success)
                                SensorsReporter.trackFileDetails(
                                    "音频格式转换",
                                    "外部音频",
                                    HdIO.Input,
                                    srcFile.name,
                                    0f,
                                    srcFile.getDurations(),
                                    0f,
                                    0f,
                                    0,
                                    0,
                                    0,
                                    HdTaskResult.Success
                                )

                                //保存作品到临时文件夹
                                val durationMs = destFile.getDurationMs()
                                val audioFileItem = FileExtItem()
                                // Stores the converted file's path and its measured duration in
                                // milliseconds under the AUDIO_CONVERSION tag.
                                audioFileItem.insertToDb(null, mDestFilePath, "AUDIO_CONVERSION", 20, durationMs)

                                DialogUtil2.dismissDialog(mProgressDialogB)
                                ToastUtils2.showLongToast(context.getString(R.string.toast_saved_to_file_lib))
                                CreateItemBroadcaster.sendCreateNewItemBroadcast()
                                gotoMainActivity(
                                    mDestFilePath,
                                    false,
                                    EnPage.FILE_FRAGMENT_PAGE
                                )

                            } else { //若转换失败
                                //埋点
                                hdTaskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Fail)
                                SensorsReporter.trackFileDetails(
                                    "音频格式转换",
                                    "外部音频",
                                    HdIO.Input,
                                    srcFile.name,
                                    0f,
                                    srcFile.getDurations(),
                                    0f,
                                    0f,
                                    0,
                                    0,
                                    0,
                                    HdTaskResult.Fail
                                )

                                // A failed conversion removes whatever FFmpeg wrote before the
                                // failure toast is shown.
                                cacheFile.safeDelete()
                                DialogUtil2.dismissDialog(mProgressDialogB)
                                ToastUtils2.showLongToastRes(R.string.error_audio_convert_fail)
                            }
                            //reset
                            isUserCancel = false
                        }
                    }
                }

                // current is treated as seconds against the source duration and max is ignored.
                // Each call launches a separate coroutine.
                override fun onProgress(current: Int, max: Int) {
                    Log.d(
                        TAG,
                        "duration : $duration curSecond:$current progress:${(current * 100 / duration).toInt()}"
                    )

                    jobProgress = MainScope().launch {
                        // Skips the update once the dialog has been dismissed, for example after a
                        // cancel.
                        if (DialogUtil2.isDialogShowing(mProgressDialogB)) {
                            if (isUserCancel) {
                                mProgressDialogB.setProgressNum(0)
                            } else {
                                // For a 120-second source, current 30 gives (30 × 100 / 120) = 25
                                // percent.
                                mProgressDialogB.setProgressNum((current * 100f / duration).toInt())
                            }
                        }
                    }
                }
            })
    }


    /**
     * selectResult
     *
     * @param srcFilePath
     * @param audioFormat
     */
    private fun onAudioFormatSelectDialogSelect(
        hdName : Int,srcFilePath: String, audioFormat: AudioFormat
    ) {
        val currentFormat = File(srcFilePath).getLowerCaseExtension()
        if (currentFormat == audioFormat.format) {
            ToastUtils2.showToast(
                String.format(
                    context.getString(R.string.currently_is_format_no_conversion_is_required),
                    currentFormat
                )
            )
            return
        }
        this.hdName = hdName
        onAudioConversion( srcFilePath, audioFormat)
    }

    private lateinit var tvIndex: TextView
    private lateinit var tvProgress: TextView
    private lateinit var progressBar: ContentLoadingProgressBar

    /**
     * Builds the batch progress dialog: non-cancelable, centred and 80% of the display width. The
     * window attributes are changed after show(). Must run before export, because export writes to
     * tvIndex, tvProgress, progressBar and dialog.
     */
    fun createExportDialog(activity: Activity) {
        dialog = SafeDialog(activity, R.style.new_dialog_style)
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.dialog_format_convert, null)
        tvIndex = layout.findViewById(R.id.tv_format_index) //下标 /size
        tvProgress = layout.findViewById(R.id.tv_format_progress) //进度
        progressBar = layout.findViewById(R.id.pb_format)
        dialog.setContentView(layout)
        dialog.show()
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        val display = activity.windowManager.defaultDisplay
        val lp = dialog.window!!.attributes
        lp.width = (display.width * 0.8).toInt()
        dialog.window!!.attributes = lp
    }

    /**
     * Converts srcFilePath[index] and, from that export's end callback, calls itself with index +
     * 1, so files are handled strictly in list order. The first failure dismisses the dialog and
     * leaves the remaining files unconverted. With an empty list, index 0 goes straight to the
     * completion branch.
     */
    fun export(activity: FragmentActivity, format: SelectFormat, srcFilePath: ArrayList<String>, index: Int) {
        if (index < srcFilePath.size) {
            // Shows a one-based position, for example index 0 of a three-file list becomes "1" and
            // "3".
            tvIndex.text = activity.getString(
                R.string.format_convert_index,
                (index + 1).toString(), srcFilePath.size.toString()
            )
            // The extension is the format's enum name lower-cased with Locale.ROOT, so device
            // locale case rules cannot change it.
            val destPath = File(srcFilePath[index]).run {
                fileNameBuilder.createNewFileName(
                    this, "AUDIO_CONVERSION", format.name.lowercase(
                        Locale.ROOT
                    )
                )
            }
            // A new VirtualAudio is created for each file, holding only that file's music.
            VirtualAudio(activity).apply {
                addMusic(srcFilePath[index])
                val config = AudioConfig()
                config.setAudioEncodingParameters(2, 44100, 128000)
                export(activity, destPath.absolutePath, config, object : ExportListener {
                    override fun onExportStart() {
                        // The start time is kept in the shared SCConfig.startTime and read back in
                        // onExportEnd to time each file.
                        SCConfig.startTime = System.currentTimeMillis()
                    }

                    override fun onExporting(
                        curData: Int,
                        totalData: Int
                    ): Boolean {
                        // Integer percentage, for example 25 of 200 gives 12.
                        progressBar.max = totalData
                        progressBar.progress = curData
                        tvProgress.text =
                            activity.getString(R.string.format_convert_progress,
                                ((curData * 100 / totalData).toString()))
                        return true
                    }

                    override fun onExportEnd(
                        errorType: Int,
                        cancelCode: Int,
                        msg: String?
                    ) {
                        // A non-negative errorType counts as success. The duration is measured on
                        // destPath before saveAudioFile, and the database row uses the path that
                        // saveAudioFile returns.
                        if (errorType >= 0) {
                            val durationMs = destPath.getDurationMs()
                            val savedPath = AudioSaveLibUtils.saveAudioFile(destPath, "音频格式转换", true)
                            FileExtItem().insertToDb(null, savedPath, "AUDIO_CONVERSION", 20, durationMs)
                            //保存("音频格式转换")
                            val useTime = (System.currentTimeMillis() - SCConfig.startTime) / 1000f
                            // Joins the output extension (with its dot) to the format name; for a
                            // .aac file and a format named AAC, this gives ".aac_to_AAC", which
                            // becomes "aac_to_AAC" once the dots are removed.
                            val suffix =
                                destPath.absolutePath.substring(destPath.absolutePath.lastIndexOf(".")) + "_to_" + format
                            SensorsReporter.trackTask(
                                "音频格式转换",
                                suffix.replace(".", ""),
                                useTime,
                                HdTaskResult.Success
                            )
                            CreateItemBroadcaster.sendCreateNewItemBroadcast()
                            // The next file starts from inside this callback, after the current
                            // file has been saved and recorded.
                            this@AudioConversionModel.export(activity, format, srcFilePath, index + 1)
                        } else {
                            dialog.dismiss()
                            ToastUtils2.showToastRes(R.string.format_convert_fail)
                        }
                    }
                })
            }
        } else {
            // Runs only after every file has succeeded. It uses the context from initViewModel
            // rather than the activity argument to open the home screen at position 1.
            PrefsStore.putBoolean(UserHelper.instance.getPrefKey(), true)
            ToastUtils2.showToastRes(R.string.save_succeed)
            dialog.dismiss()
            RouteNavigator.openHomeWithPosition(context, 1)
        }
    }


    /**
     * 视图逻辑初始化(包括基础视图、事件回调)
     *
     * @param context     上下文
     * @param audioFormatSelectDialog 选择界面
     * @param mCancelDialog 用户确认取消界面
     */
    fun initViewModel(
        context: Context,
        audioFormatSelectDialog: AudioFormatSelectDialog,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog,
    ) {
        this.context = context
        this.audioFormatSelectDialog = audioFormatSelectDialog
        this.mCancelDiaLog = mCancelDialog
        this.mProgressDialogB = mProgressDialogB

        mFileNameStart = context.getString(R.string.file_name_start_format_convert)

    }

    /**
     * Tracks the chosen format, then builds the batch dialog and starts exporting from index 0.
     */
    fun selectConversion(activity: FragmentActivity, index: Int,  srcFilePath: ArrayList<String>) {
        ShowDialog.selectFormatDialog(activity, object : ShowDialog.SelectFormatListener {
            override fun format(format: SelectFormat) {
                SensorsReporter.trackClick("音频格式转换_输出格式", "确定输出格式", format.name, HdClickType.Button)
                createExportDialog(activity)
                export(activity, format, srcFilePath, 0)
            }
        })

    }
}
