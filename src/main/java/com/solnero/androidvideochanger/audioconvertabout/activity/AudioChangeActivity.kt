/*
 * Lets the user pick one target audio format and an output quality, then converts each path in the
 * "filePaths" extra one after another. onCreate builds the format grid and one QualityData per
 * source file. The quality buttons in onClick and the reply from QualityActivity then rewrite
 * those entries in place. Pressing convert either exports at once or first goes through a one-time
 * trial prompt or the cashier screen. createExportDialog must run before export, because export
 * writes into the dialog's views; export calls itself from each success callback, so file N+1
 * starts only after file N has finished encoding.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import android.widget.TextView
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.viewutil.onNotQuickClick
import app.broadcast.CreateItemBroadcaster
import app.convert.MediaFormats
import app.settings.FeatureFlags
import app.toast.PrefsStore
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.AudioAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioContent
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.data.QualityData
import com.solnero.androidvideochanger.audioconvertabout.bean.insertToDb
import com.solnero.androidvideochanger.audioconvertabout.configs.SCConfig
import com.solnero.androidvideochanger.audioconvertabout.dialog.SafeDialog
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioSaveLibUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationMs
import com.solnero.androidvideochanger.databinding.ActivityAudioChangeBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import java.io.File
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频格式转换
 *
 */
class AudioChangeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate; every checkbox, title and list update goes through this binding.
     */
    private lateinit var mDataBinding: ActivityAudioChangeBinding

    //存储格式
    private val audioList = ArrayList<AudioContent>()
    /**
     * Its audioList is scanned at click time to find the entry whose selected flag is set, which
     * gives the output format.
     */
    private lateinit var audioAdapter: AudioAdapter
    /**
     * Holds the custom quality returned by QualityActivity; it starts with empty sampling, channel
     * and bit rate, and in onActivityResult each non-empty field is copied onto every qualityDatas
     * entry.
     */
    private lateinit var selectQualityData: QualityData
    /**
     * Parallel to filePaths: entry i supplies the channel count, sampling rate and bit rate used
     * to encode file i, so both must keep the same order and length.
     */
    private var qualityDatas = ArrayList<QualityData>() //质量集合
    //默认参数
    private var defaultQualityDatas = ArrayList<QualityData>()
    /**
     * Preference key: once it is true, the trial prompt no longer appears and convert opens the
     * cashier instead, unless the feature flag is on.
     */
    private val AUDIO_CHANGE_ONCE = "AUDIO_CHANGE_ONCE"//免费导出单次

    // ===== 导出时弹窗
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    /**
     * Recreated by each createExportDialog call; export dismisses it after a failure or after the
     * last file.
     */
    private lateinit var dialog: SafeDialog

    /**
     * These three views are filled in createExportDialog from the dialog layout; being lateinit,
     * reading them in export before that call throws.
     */
    private lateinit var tvIndex: TextView
    private lateinit var tvProgress: TextView
    private lateinit var progressBar: ContentLoadingProgressBar

    /**
     * Builds the ten formats with mp3 preselected in a three-column grid, checks the
     * same-as-original box, and reads the source quality of each path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_change)
        mDataBinding.setClickListener(this)
        audioList.add(AudioContent("mp3", true))
        audioList.add(AudioContent("wav", false))
        audioList.add(AudioContent("flac", false))
        audioList.add(AudioContent("aac", false))
        audioList.add(AudioContent("ogg", false))
        audioList.add(AudioContent("m4a", false))
        audioList.add(AudioContent("wma", false))
        audioList.add(AudioContent("ac3", false))
        audioList.add(AudioContent("m4r", false))
        audioList.add(AudioContent("amr", false))
        audioAdapter = AudioAdapter(this, audioList)
        mDataBinding.contentList.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.contentList.adapter = audioAdapter
        selectQualityData = QualityData()
        selectQualityData.sampling = ""
        selectQualityData.channel = ""
        selectQualityData.bitRate = ""
        // checkBoxFive is the same-as-original option, which matches qualityDatas starting out
        // from the per-file defaults.
        mDataBinding.checkBoxFive.isChecked = true

        //读取原始格式参数
        val filePaths = intent.getStringArrayListExtra("filePaths")!!
        // The getStringArrayListExtra result is force-unwrapped, so the activity must be started
        // with this extra. Each file gets seed values of 44100 Hz, 2 channels and 256000 bps,
        // passed to MediaFormats.fillAudioDate together with the path, and whatever it returns
        // becomes that file's default.
        filePaths.forEach {
            val quality = QualityData()
            quality.sampling = "44100"
            quality.channel = "2";
            quality.bitRate = "256000"
            defaultQualityDatas.add(MediaFormats.fillAudioDate(it, quality))
        }
        // The working list starts from the defaults; the quality buttons and onActivityResult
        // change it from here on.
        qualityDatas.addAll(defaultQualityDatas)


        // The title bar back button closes the screen and reports the click to the analytics
        // helper.
        mDataBinding.root.findViewById<View>(R.id.iv_btn_title_bar_back).onNotQuickClick {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Each quality branch unchecks the other four boxes and checks its own, so exactly one of
     * checkBoxOne to checkBoxFive is set after any quality click; titleText is selected only for
     * the custom option.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.checkbox_audio_customize, R.id.tv_audio_quality -> {
                SensorsReporter.trackClick(
                    "音频格式转换",
                    "输出音质",
                    "自定义",
                    HdClickType.Button
                )

                mDataBinding.checkBoxFive.isChecked = false
                mDataBinding.checkBoxTwo.isChecked = false
                mDataBinding.checkBoxFour.isChecked = false
                mDataBinding.checkBoxThree.isChecked = false
                mDataBinding.checkBoxOne.isChecked = true
                mDataBinding.titleText.isSelected = true
                // Takes the value of the last entry whose selected flag is set: "mp3" if the user
                // changed nothing, or "" if no entry is selected.
                var outputFormat = ""
                for (audio in audioAdapter.audioList) {
                    if (audio.selected) {
                        outputFormat = audio.value
                    }
                }
                val intent = Intent(this, QualityActivity::class.java)
                intent.putExtra("format", outputFormat)
                intent.putExtra("qualityData", selectQualityData)
                intent.putExtra("audioChange", true)
                // The current custom values go to QualityActivity so it can show them; the reply
                // arrives in onActivityResult under request code 33.
                startActivityForResult(intent, 33)
            }
            R.id.checkbox_audio_quality -> {

                SensorsReporter.trackClick(
                    "音频格式转换",
                    "输出音质",
                    "同原文件",
                    HdClickType.Button
                )
                mDataBinding.checkBoxFive.isChecked = true
                mDataBinding.checkBoxTwo.isChecked = false
                mDataBinding.checkBoxFour.isChecked = false
                mDataBinding.checkBoxThree.isChecked = false
                mDataBinding.checkBoxOne.isChecked = false
                mDataBinding.titleText.isSelected = false
                // Replaces the working list with the per-file defaults read in onCreate.
                qualityDatas.clear()
                qualityDatas.addAll(defaultQualityDatas)
            }
            R.id.checkbox_audio_high -> {
                SensorsReporter.trackClick(
                    "音频格式转换",
                    "输出音质",
                    "高",
                    HdClickType.Button
                )

                mDataBinding.checkBoxFive.isChecked = false
                mDataBinding.checkBoxTwo.isChecked = true
                mDataBinding.checkBoxFour.isChecked = false
                mDataBinding.checkBoxThree.isChecked = false
                mDataBinding.checkBoxOne.isChecked = false
                mDataBinding.titleText.isSelected = false
                // Only bit rate and sampling change here, so each file keeps its own channel
                // count; every file becomes 256000 bps at 44100 Hz.
                for (quality in qualityDatas) {
                    //比特率
                    quality.bitRate = "256000"
                    //采样率
                    quality.sampling = "44100"
                }
            }
            R.id.checkbox_audio_normal -> {
                SensorsReporter.trackClick(
                    "音频格式转换",
                    "输出音质",
                    "标准",
                    HdClickType.Button
                )

                mDataBinding.checkBoxFive.isChecked = false
                mDataBinding.checkBoxTwo.isChecked = false
                mDataBinding.checkBoxFour.isChecked = true
                mDataBinding.checkBoxThree.isChecked = false
                mDataBinding.checkBoxOne.isChecked = false
                mDataBinding.titleText.isSelected = false
                // Same as the high preset, but at 156000 bps.
                for (quality in qualityDatas) {
                    //比特率
                    quality.bitRate = "156000"
                    //采样率
                    quality.sampling = "44100"
                }
            }
            R.id.checkbox_audio_low -> {
                SensorsReporter.trackClick(
                    "音频格式转换",
                    "输出音质",
                    "低",
                    HdClickType.Button
                )

                mDataBinding.checkBoxFive.isChecked = false
                mDataBinding.checkBoxTwo.isChecked = false
                mDataBinding.checkBoxFour.isChecked = false
                mDataBinding.checkBoxThree.isChecked = true
                mDataBinding.checkBoxOne.isChecked = false
                mDataBinding.titleText.isSelected = false
                // Every file is set to 96000 bps at 44100 Hz.
                for (quality in qualityDatas) {
                    //比特率
                    quality.bitRate = "96000"
                    //采样率
                    quality.sampling = "44100"
                }
            }
            R.id.tv_change -> {
                SensorsReporter.trackClickEvent(
                    "音频格式转换",
                    "立即转换",
                    HdClickType.Button
                )

                var outputFormat = ""
                for (audio in audioAdapter.audioList) {
                    if (audio.selected) {
                        outputFormat = audio.value
                    }
                }

                // With the feature flag on, the export starts at index 0 without any trial check.
                // Otherwise the first use shows the trial prompt, and later uses open the cashier
                // with the limit-popup source.
                if (FeatureFlags.isFeatureThree()) {
                    createExportDialog(this)
                    export(this, outputFormat, intent.getStringArrayListExtra("filePaths")!!, 0)
                } else {
                    // 用户首次使用功能
                    if (!PrefsStore.getBoolean(AUDIO_CHANGE_ONCE)) {
                        continueUseFree(outputFormat)
                    } else {
                        RouteNavigator.openCashier(
                            this,
                            "音频格式转换_限制弹窗",
                            "音频格式转换"
                        )
                    }
                }
            }
        }

        // Reported for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 试用弹窗
    private fun continueUseFree(outputFormat: String) {
        // Shows the trial prompt. The left button spends the single free use and starts the batch;
        // the right button opens the cashier and leaves the flag unchanged.
        SensorsReporter.trackView("试用提示框", "音频格式转换", "音频格式转换_试用提示弹窗")
        DialogHelper.showPromptDialog(
            this,
            type = 0,
            left = "免费试用(1次)",
            right = "开通VIP无限次",
            onDialogItemClick = object : DialogHelper.DialogItemClickListener {
                override fun onLeft() {
                    SensorsReporter.trackClick(
                        "音频格式转换",
                        "试用提示框",
                        "继续试用",
                        HdClickType.Button
                    )
                    createExportDialog(this@AudioChangeActivity)
                    export(
                        this@AudioChangeActivity,
                        outputFormat,
                        intent.getStringArrayListExtra("filePaths")!!,
                        0
                    )
                    // The flag is set no matter how the conversion later ends.
                    PrefsStore.putBoolean(AUDIO_CHANGE_ONCE, true)
                }

                override fun onRight() {
                    RouteNavigator.openCashier(
                        this@AudioChangeActivity,
                        "音频格式转换_试用提示弹窗",
                        "音频格式转换"
                    )
                }
            })
    }

    /**
     * Builds a centered progress dialog 80% of the display width, for example 864 px on a 1080 px
     * display, and keeps its index, percent and bar views for export. setCancelable(false) stops
     * the back key from closing it, so only export dismisses it.
     */
    fun createExportDialog(activity: Activity) {
        dialog = SafeDialog(activity, R.style.new_dialog_style)
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.dialog_format_convert, null)
        tvIndex = layout.findViewById(R.id.tv_format_index)
        tvProgress = layout.findViewById(R.id.tv_format_progress)
        progressBar = layout.findViewById(R.id.pb_format)

        dialog.setContentView(layout)
        dialog.show()
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        val display = activity.windowManager.defaultDisplay
        val lp = dialog.window!!.attributes
        lp.width = (display.width * 0.8).toInt()
        dialog.window!!.attributes = lp
    }

    /**
     * Converts srcFilePath[current] and, on success, calls itself with current + 1. When current
     * reaches the list size, it shows the success toast, closes the dialog and opens the home
     * screen at position 1. A failed file closes the dialog and ends the chain, so later files are
     * not converted.
     */
    fun export(
        activity: BaseActivity,
        format: String,
        srcFilePath: ArrayList<String>,
        current: Int
    ) {
        if (current < srcFilePath.size) {
            // Shows a 1-based counter: for current 0 of three files, the string gets "1" and "3".
            tvIndex.text = activity.getString(
                R.string.format_convert_index,
                (current + 1).toString(),
                srcFilePath.size.toString()
            )
            val srcFile = File(srcFilePath[current])
            // The output name is built from the source file, the AUDIO_CONVERSION tag and the
            // chosen format.
            val destFile =
                fileNameBuilder.createNewFileName(srcFile, "AUDIO_CONVERSION", format)

            // 音频编辑对象
            val editer = VirtualAudio(activity)
            editer.addMusic(srcFilePath[current])
            val config = AudioConfig()
            Log.e("channel", qualityDatas[current].channel)
            Log.e("sampling", qualityDatas[current].sampling)
            Log.e("bitRate", qualityDatas[current].bitRate)
            // parseInt throws NumberFormatException on empty or non-numeric text, so all three
            // fields must hold plain integers by now; the arguments go in the order channel,
            // sampling, bit rate.
            config.setAudioEncodingParameters(
                Integer.parseInt(qualityDatas[current].channel),
                Integer.parseInt(
                    qualityDatas[current].sampling
                ), Integer.parseInt(qualityDatas[current].bitRate)
            )
            editer.export(activity, destFile.absolutePath, config, object : ExportListener {
                override fun onExportStart() {
                    SCConfig.startTime = System.currentTimeMillis()
                }

                // The percentage uses integer division: progress 37 of max 200 gives 3700 / 200 =
                // 18.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    progressBar.max = max
                    progressBar.progress = progress
                    tvProgress.text = if (activity != null) activity.getString(
                        R.string.format_convert_progress,
                        (progress * 100 / max).toString()
                    ) else null
                    return true
                }

                override fun onExportEnd(result: Int, max: Int, path: String?) {
                    // A negative result is treated as failure; zero or above counts as success.
                    if (result >= 0) {
                        // The duration is read from the new file before it is handed to the save
                        // step below.
                        val duration = destFile.getDurationMs()
                        // The input format is the text after the last dot, lower-cased, so
                        // "/a/Song.MP3" gives "mp3" and the task is reported as "mp3-wav" when
                        // converting to wav.
                        val inputFormat =
                            srcFile.absolutePath.substring(srcFile.absolutePath.lastIndexOf(".") + 1)
                                .lowercase(Locale.getDefault())
                        SensorsReporter.trackTask(
                            "音频格式转换",
                            "$inputFormat-$format",
                            0.00f,
                            HdTaskResult.Success
                        )

                        // The save to the media library is launched on the dispatcher from
                        // Dispatchers.IO, outside the export callback.
                        MainScope().launch {
                            // The save and the database insert run together off the main thread,
                            // and the broadcast waits for both to finish.
                            withContext(Dispatchers.IO) {
                                // 保存到媒体库
                                val savedPath = AudioSaveLibUtils.saveAudioFile(destFile, "音频格式转换", true)
                                // The row stores the path returned by the save step rather than
                                // destFile, along with the AUDIO_CONVERSION tag and the duration.
                                FileExtItem().insertToDb(null, savedPath, "AUDIO_CONVERSION", 20, duration)
                            }
                            // Sent once per converted file, after its row points at the moved file.
                            CreateItemBroadcaster.sendCreateNewItemBroadcast()
                        }
                        // Starts the next file at once, while the save for this one may still be
                        // running.
                        export(activity, format, srcFilePath, current + 1)
                    } else {
                        // Ends the batch: files after current are left unconverted, and the home
                        // screen is not opened.
                        dialog.dismiss()
                        ToastUtils2.showToastRes(R.string.format_convert_fail)
                    }
                }
            })
        } else {
            ToastUtils2.showToastRes(R.string.save_succeed)
            dialog.dismiss()

            // Reached only when every file has succeeded.
            RouteNavigator.openHomeWithPosition(this, 1)
        }
    }

    /**
     * Handles the custom quality reply only for request 33 with result code 1; any other result
     * code leaves qualityDatas unchanged, even though onClick already switched the boxes to the
     * custom option.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (33 == requestCode && 1 == resultCode) {
            selectQualityData =
                data!!.getSerializableExtra("qualityData") as QualityData
            if (!TextUtils.isEmpty(selectQualityData.bitRate)) {
                // The returned bit rate is in kbps: "128" shows here as "128 Kbps" and is stored
                // below as 128000.
                mDataBinding.titleText.text = selectQualityData.bitRate + " Kbps"
            }

            // Only non-empty fields overwrite; an empty field keeps each file's current value, so
            // an empty channel leaves a stereo file at 2.
            for (quality in qualityDatas) {
                if (!TextUtils.isEmpty(selectQualityData.channel)) {
                    quality.channel = selectQualityData.channel
                }
                if (!TextUtils.isEmpty(selectQualityData.bitRate)) {
                    quality.bitRate = (Integer.parseInt(selectQualityData.bitRate)
                        .times(1000)).toString()
                }
                if (!TextUtils.isEmpty(selectQualityData.sampling)) {
                    quality.sampling = selectQualityData.sampling
                }
            }
        }
    }
}
