/*
 * Runs the recorder screen: a horizontal picker chooses a recording mode, and that mode's MP3
 * settings are passed to the AudioRecorder, while the record button's checkLivedata starts and
 * pauses recording through checkObserver. The RecordEventListener callbacks feed the volume level,
 * the duration and faults back into the wave view, the view model and the RecorderServiceModel
 * service. Saving stops the recorder and writes the output in saveJob on a background thread, then
 * opens the home screen. finish stops the service and the recorder and deletes the PCM files, so
 * it has to wait for any pending save. The ON_CREATE-annotated methods read binding, viewModel and
 * mRecorderServiceModel, so onCreate must assign those first.
 */
package com.solnero.androidvideochanger.record

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.OnLifecycleEvent
import app.activity.RecordEventListener
import app.analytics.DeviceIdentity
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.input.SoftKeyboardHooks
import app.input.SoftKeyboardWatcher
import app.media.io.StoragePaths
import app.media.io.clearPcmAndFinish
import app.recorder.model.AudioRecorder
import app.recorder.model.RecorderServiceModel
import app.viewutil.clickWithDebounce
import app.viewutil.clickWithTrigger
import app.viewutil.setVisible
import com.elvivik.allcommon.utils.PermissionHelper
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityRecorderBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.config.Mp3Bit
import com.solnero.androidvideochanger.record.config.Mp3OutputConfig
import com.solnero.androidvideochanger.record.config.Mp3Sample
import com.solnero.androidvideochanger.record.config.NoiseSettings
import com.solnero.androidvideochanger.record.config.ProfileRecorder
import com.solnero.androidvideochanger.record.dialog.EnDialogButton
import com.solnero.androidvideochanger.record.dialog.LbBaseDialog
import com.solnero.androidvideochanger.record.dialog.buildRecorderSaveDialog
import com.solnero.androidvideochanger.record.enums.RecordAbnormalType
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.RecordDataSaveUtil
import com.solnero.androidvideochanger.record.utils.RecordFileCleaner
import com.solnero.androidvideochanger.record.utils.ScreenUtils
import com.solnero.androidvideochanger.record.utils.gotoRecordSetting
import com.solnero.androidvideochanger.record.view.HorizontalPickerView
import com.solnero.androidvideochanger.record.view.LbVoiceLineWaveView
import com.solnero.androidvideochanger.record.viewmodel.LbRecorderViewModel
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdTaskResult
import com.naman14.androidlame.LameBuilder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LbRecorderActivity : LbBaseNetActivity(), RecordEventListener {

    private lateinit var binding: ActivityRecorderBinding
    private lateinit var viewModel: LbRecorderViewModel
    /**
     * Built once in onCreate with the output format from profileRecorder; saveRecording uses the
     * same format for the saved file's extension.
     */
    private lateinit var mAudioRecorderModel: AudioRecorder
    lateinit var mRecorderServiceModel: RecorderServiceModel
    lateinit var profileApp: NoiseSettings
    lateinit var profileRecorder: ProfileRecorder
    /**
     * The last value given to applyConfigUi, passed to the settings page as its starting point;
     * null stands for the custom mode when nothing has been chosen yet.
     */
    private var currentConfig: Mp3OutputConfig? = null
    /**
     * Written only by onDurationChanged and read by saveRecording to report seconds, e.g. 12500 ms
     * is sent as 12.5.
     */
    private var recordedMillis = 0L // 当前录音时长（毫秒）

    private var dialog: LbBaseDialog? = null
    /**
     * Stays null until a save passes every check; the back dialog's save option joins it so finish
     * cannot delete the PCM files while they are still being written.
     */
    private var saveJob: Job? = null

    private val pickAdapter by lazy { RecorderModeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("GotoActivityUtil", "onCreate")
        ScreenUtils.keepScreenOn(window)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        binding.lifecycleOwner = this

        profileApp = NoiseSettings.getInstance()
        profileApp.loadSettings(this)
        profileRecorder = ProfileRecorder()
        viewModel = LbRecorderViewModel()
        viewModel.init(this, profileApp)
        binding.viewModel = viewModel
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())

        // The recorder gets only the output format here; the MP3 channel, bitrate and sample rate
        // arrive later through applyConfigUi.
        mAudioRecorderModel = AudioRecorder(this, true, profileRecorder.getOutputFormat())
        mRecorderServiceModel = RecorderServiceModel()

        // 横向选择录音模式
        binding.horizontalPicker.setAdapter(pickAdapter)
        // Each selection shows the mode's name and description, reports the click and applies the
        // mode's config; the custom mode passes null, which hides the config row.
        binding.horizontalPicker.setSelectListener { _, selectedPosition ->
            val item = pickAdapter.getItem(selectedPosition)
            binding.recordMode.text = item.name
            binding.recordDes.text = item.des
            SensorsReporter.trackClickEvent(
                title = "录音机", name = item.name, hdClickType = HdClickType.Button
            )
            applyConfigUi(item.config)
        }
        // 默认选中「默认模式」并应用其配置
        binding.horizontalPicker.setDefaultSelectedIndex(2)
        applyConfigUi(pickAdapter.getItem(2).config)

        // 点击「设置」进入录音参数设置页；配置行仅在自定义模式下可点击
        binding.btnSetConfig.clickWithTrigger {
            // A config returned from the settings page goes through applyConfigUi, just like a
            // picker selection.
            gotoRecordSetting(currentConfig) { newConfig ->
                applyConfigUi(newConfig)
            }
        }
        binding.llConfig.clickWithTrigger {
            // The config row opens settings only when the last item, the custom mode, is selected;
            // with five items that is index 4.
            if (binding.horizontalPicker.selectedIndex != pickAdapter.getCount() - 1) return@clickWithTrigger
            gotoRecordSetting(currentConfig) { newConfig ->
                applyConfigUi(newConfig)
            }
        }
    }

    override fun onDestroy() {
        Log.d("GotoActivityUtil", "onDestroy")
        super.onDestroy()
    }

    /**
     * 初始化点击事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        Log.d("GotoActivityUtil", "initClick ")
        binding.tvWaitingTip.setOnClickListener {
            SensorsReporter.trackClickEvent(
                title = "录音机", name = "标记", hdClickType = HdClickType.Button
            )
            // 单个录音最多 99 个标记
            val bsLock = binding.voiceWaveView

            // The size is checked before adding, so the 99th tag is still accepted and only the
            // 100th attempt shows the limit toast.
            if (bsLock.tags.size < 99) {
                bsLock.addTag {
                    showToast(getString(R.string.add_tag_done))
                }
            } else {
                showToast(getString(R.string.add_tag_to_limit))
            }
        }

        binding.tvRecordingTip.setOnClickListener {
            SensorsReporter.trackClickEvent(
                title = "录音机", name = "保存", hdClickType = HdClickType.Button
            )
            // 仅在已开始录音时保存，否则提示「录音还未开始」
            if (viewModel.isRecording()) {
                // saveRecording unchecks the record button before doing its own duration and
                // file-name checks.
                saveRecording()
            } else {
                showToast(getString(R.string.record_record_not_start))
            }
        }

        binding.titleLayout.btnTitleBarLeft.setOnClickListener {
            // The title-bar back arrow goes through onBackPressed, so it shows the same save
            // dialog.
            onBackPressed()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        SoftKeyboardWatcher.watch(this, SoftKeyboardListener())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        Log.d("GotoActivityUtil", "initNotification ")
        // The service started here is stopped in finish.
        mRecorderServiceModel.startRecorderService(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun finish() {
        Log.d("GotoActivityUtil", "finish")
        runOnUiThread {
            binding.voiceWaveView.stopRecording()
            mRecorderServiceModel.stopRecorderService(this)
            mAudioRecorderModel.stopRecord()
            if (binding.audioRecorderBtn.checkLivedata.hasObservers()) {
                // checkObserver was added with observeForever, which is not tied to the lifecycle,
                // so it has to be removed by hand here.
                binding.audioRecorderBtn.checkLivedata.removeObserver(checkObserver)
            }
            RecordFileCleaner.deletePcmFiles()
            super.finish()
        }
    }

    /**
     * 初始化Views
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        Log.d("GotoActivityUtil", "initViews ")
        // This observer only logs the recording state.
        viewModel.recordingLiveData.observe(this) { aBoolean ->
            Log.d("RecorderPromptActivity", "liveIsRecordClick  $aBoolean")
        }
        // observeForever keeps the observer active regardless of lifecycle state; finish removes
        // it.
        binding.audioRecorderBtn.checkLivedata.observeForever(checkObserver)

        binding.voiceWaveView.setVoiceType(LbVoiceLineWaveView.EnVoiceType.RECORDER)
        // The wave view starts out stopped until the button turns recording on.
        binding.voiceWaveView.stopRecording()

        val btnAds = binding.titleLayout.btnTitleBarRight
        btnAds.clickWithDebounce {
            SensorsReporter.trackClickEvent(
                title = "录音机", name = "智能降噪", hdClickType = HdClickType.Button
            )
            // Flips noise suppression and stores the new value in profileApp; the posted value
            // drives the icon observer below.
            val zoomOutShow = !profileApp.nsEnabled
            // 保存选项
            profileApp.nsEnabled = zoomOutShow
            showToast(getString(if (zoomOutShow) R.string.ns_enable else R.string.ns_disable))
            // postValue delivers the value on the main thread later, so the icon changes after
            // this click handler returns.
            viewModel.audioEnabledLiveData.postValue(zoomOutShow)

        }
        viewModel.audioEnabledLiveData.observe(this) { enableNs ->
            if (enableNs) {
                binding.titleLayout.ivNs.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivNs.setImageResource(R.drawable.ic_ns_disable)
            }
        }
        // Seeds the icon from the saved setting so it is correct before any click.
        viewModel.audioEnabledLiveData.postValue(profileApp.nsEnabled)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        // Checked on every resume, so the service's error tip is shown or cleared to match the
        // current permission state.
        if (!PermissionXXAllCommonUtils.isMediaPermissionGranted(this, "1")) {
            val reportError = getString(R.string.notification_tips_storage_and_recorder)
            mRecorderServiceModel.reportError(reportError)
        } else {
            mRecorderServiceModel.clearErrorTips()
        }
    }

    /**
     * On true it marks the view model as recording, and if RECORD_AUDIO is not granted it resets
     * the button background and writes the opposite value back, which makes this observer run
     * again with false; in both cases PermissionHelper is then called with a RecorderCallback that
     * holds this activity. On false it pauses through onRecordStopped.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private val checkObserver = Observer { value: Boolean ->
        if (value) {
            // true为开始录音，false则停止录音。

            if (!viewModel.isRecording()) {
                // 更新状态
                viewModel.setRecording(true)
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                binding.audioRecorderBtn.setBackgroundResource(R.drawable.record_btn_defalth)
                // value is true in this branch, so the write stores false.
                binding.audioRecorderBtn.checkLivedata.value = !binding.audioRecorderBtn.checkLivedata.value!!
            }
            // 检测权限
            PermissionHelper.requestWithOptions(
                this, false, true, false, "1",
                RecorderCallback(this)
            )
        } else {
            onRecordStopped()
        }
    }

    /**
     * Called only from startRecordingWithPermission; status 1 is sent to the service here and
     * status 2 in onRecordStopped.
     */
    private fun startRecording() {
        binding.horizontalPicker.setIsDispatch(false)
        binding.horizontalPicker.setGray(false)

        viewModel.resetIdleTimer()

        mRecorderServiceModel.updateStatus(1)
        // The duration label shows once recording starts and is not hidden again in this class.
        binding.tvDuration.visibility = View.VISIBLE

        binding.voiceWaveView.startRecording()
        mAudioRecorderModel.startRecord()
    }

    /**
     * Uses pauseRecord; stopRecord is called only from saveRecording and finish.
     */
    private fun onRecordStopped() {
        viewModel.resetIdleTimer()

        mRecorderServiceModel.updateStatus(2)
        binding.voiceWaveView.stopRecording()
        mAudioRecorderModel.pauseRecord()
    }

    /**
     * 根据当前 mp3 配置更新下方配置行与「设置」按钮：
     * - 无配置：隐藏配置行，显示「设置」按钮
     * - 有配置：显示配置行及声道/比特率/采样率
     */
    private fun applyConfigUi(config: Mp3OutputConfig?) {
        currentConfig = config
        if (config != null) {
            // When config is null, setMp3Config is skipped, so the recorder keeps the last config
            // it received.
            mAudioRecorderModel.setMp3Config(config)
            binding.llConfig.setVisible(true)
            binding.btnSetConfig.setVisible(false)
            // For the default mode this shows 单声道, Higher's bit value followed by kb/s, and
            // 44100Hz.
            binding.tvRecordChannel.text = if (config.mode == LameBuilder.Mode.MONO) "单声道" else "双声道"
            binding.tvRecordBit.text = "${config.bit.bit}kb/s"
            binding.tvRecordSample.text = "${config.sample.sample}Hz"
        } else {
            binding.llConfig.setVisible(false)
            binding.btnSetConfig.setVisible(true)
        }
    }

    /**
     * Asks for RECORD_AUDIO with request code 0 if it is missing, then switches the button to its
     * pause background and starts recording without waiting for the answer.
     */
    fun startRecordingWithPermission() {
        // 检测权限
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        }

        binding.audioRecorderBtn.setBackgroundResource(R.drawable.record_btn_pause)
        startRecording()
        SensorsReporter.trackClickEvent(
            title = "录音机", name = "开始录音", hdClickType = HdClickType.Button
        )
    }

    private fun saveRecording() {
        binding.audioRecorderBtn.setCheck(false)
        // Durations under 1000 ms are refused; for example 999 ms shows the too-short toast and
        // nothing is written.
        if (viewModel.getDuration() < TimeUnit.SECONDS.toMillis(1)) {
            showToast(getString(R.string.save_recorder_fail_too_short))
            return
        }
        val title = viewModel.getTitle()

        // The path is the music directory, the title, a dot and the format's extension; the file
        // is used only after the title check below passes.
        val outfile =
            File(StoragePaths.getMusicDir() + File.separator + title + "." + profileRecorder.getOutputFormat().format)
        // An empty title or an existing file ends the save with a toast; recording stays paused
        // because the button was already unchecked.
        if (title.isNullOrEmpty()) {
            showToast(getString(R.string.input_file_name))
            return
        } else if (outfile.exists()) {
            showToast(getString(R.string.file_name_exist))
            return
        }
        // GlobalScope is not cancelled when the activity is destroyed, and with no dispatcher
        // given this block starts on Dispatchers.Default.
        saveJob = GlobalScope.launch {
            mAudioRecorderModel.stopRecord()
            // The volumes and tags are read after stopRecord, so they cover the whole recording.
            val volumes = binding.voiceWaveView.voiceVolume
            val tags = binding.voiceWaveView.tags
            // The save runs on IO inside saveJob, so a finish that waits for saveJob runs after
            // it. The toast and navigation switch back to Main.
            withContext(Dispatchers.IO) {
                RecordDataSaveUtil
                    .saveRecording(
                        this@LbRecorderActivity, mAudioRecorderModel.outputFile, outfile, title, volumes, tags
                    )
                // The reported duration is in seconds and is taken from recordedMillis.
                SensorsReporter.trackTask(
                    aName = "录音机", name = "MP3",
                    duration = recordedMillis / 1000f, hdTaskResult = HdTaskResult.Success
                )
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@LbRecorderActivity, R.string.toast_saved_to_file_lib, Toast.LENGTH_LONG
                    ).show()
                    // The toast is always shown, but opening the home screen happens only on API
                    // 23 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        RouteNavigator.openHomeHidden(this@LbRecorderActivity)
                    }
                }
            }
        }
    }

    override fun onVolumeLevel(level: Double) {
        // View and view-model updates from this callback happen inside runOnUiThread.
        runOnUiThread {
            binding.voiceWaveView.pushSample(level)
            viewModel.onLevelChanged(level)
        }
    }

    override fun onAudioData(bytes: ByteArray) {
        // no-op
    }

    override fun onDurationChanged(millionSeconds: Long) {

        // lifecycleScope is cancelled when the activity is destroyed, so later duration updates
        // are dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.setDuration(millionSeconds)
            recordedMillis = millionSeconds
            mRecorderServiceModel.updateCurrentMs(millionSeconds)
        }
    }

    override fun onCountdown(resId: Int) {
        Log.e("DevLog", "--" + resources.getString(resId))
        // Only the record_recording message unchecks the button; every other message is just
        // logged.
        if (resId == R.string.record_recording) {
            binding.audioRecorderBtn.setCheck(false)
        }
    }

    override fun onAbnormal(type: RecordAbnormalType?) {

        lifecycleScope.launch(Dispatchers.Main) {
            // Only DEFAULT unchecks the button; other types and null are ignored here.
            if (type == RecordAbnormalType.DEFAULT) {
                binding.audioRecorderBtn.setCheck(false)
            }
        }
    }


    override fun onBackPressed() {
        // Any earlier dialog is dismissed first, so only one save dialog is shown at a time.
        DialogUtil2.dismissDialog(dialog)
        val onClick: ((EnDialogButton) -> Unit) = {
            when (it) {
                // Ok leaves without saving; finish deletes the PCM files.
                EnDialogButton.Ok -> finish()
                EnDialogButton.Other -> {
                    // "Other" reuses the save button's click path, which saves only when
                    // viewModel.isRecording is true. finish waits for that save, since it
                    // stops the recorder and deletes the PCM folder holding the output.
                    binding.tvRecordingTip.callOnClick()
                    lifecycleScope.launch { saveJob?.join(); finish() }
                }
                else -> {}
            }
        }
        // Recordings that reach the view model's minimum duration get the save dialog; shorter
        // ones are cleared and the screen closes straight away.
        if (viewModel.hasMinDuration()) {
            dialog = buildRecorderSaveDialog(true , onClick)
            DialogUtil2.showDialog(dialog)
        } else {
            binding.audioRecorderBtn.setCheck(false)
            clearPcmAndFinish()
            super.onBackPressed()
        }
    }

    /**
     * Only a focus-driven keyboard show does anything: it binds this callback to the focused view.
     */
    class SoftKeyboardListener : SoftKeyboardWatcher.SoftKeyboardCallback {
        override fun onSoftKeyBoardHide(view: Int) {
        }
        override fun onSoftKeyBoardShow(view: Int) {
        }
        override fun onSoftKeyBoardShowByFocusedChange(view: View?) {
            SoftKeyboardHooks.bindCallback(this, view)
        }
    }

    /**
     * 录音模式横向选择器的适配器；自定义模式的 config 为 null。
     */
    class RecorderModeAdapter : HorizontalPickerView.PickerAdapter() {

        /**
         * Order matters: onCreate selects index 2 as the default and the config row treats the
         * last index as the custom mode, so inserting an item shifts both.
         */
        private val items = arrayListOf(
            TabItem("采证模式", "取证必用模式，使用高灵敏度动态捕获技术", Mp3OutputConfig(LameBuilder.Mode.STEREO, Mp3Bit.Highest, Mp3Sample.S48000)),
            TabItem("会议模式", "会议和上课录音专用，清晰捕获更广范围的声音", Mp3OutputConfig(LameBuilder.Mode.MONO, Mp3Bit.Highest, Mp3Sample.S48000)),
            TabItem("默认模式", "录音通用模式，兼容性最好，声音高度还原", Mp3OutputConfig(LameBuilder.Mode.MONO, Mp3Bit.Higher, Mp3Sample.S44100)),
            TabItem("音乐模式", "取证必用模式，使用高灵敏度动态捕获技术", Mp3OutputConfig(LameBuilder.Mode.STEREO, Mp3Bit.Higher, Mp3Sample.S44100)),
            TabItem("自定义模式", "自主配置音频输出音质、声道和采样率", null)
        )
        fun getItem(index: Int) = items[index]

        private val normalColor = Color.parseColor("#333743")
        private val selectedColor = Color.parseColor("#1675FE")
        private val disabledColor = Color.parseColor("#4dFFFFFF")

        /**
         * Unselected items use 14 dp converted to pixels; onSelected uses 15 dp, so the selected
         * item is 1 dp larger.
         */
        override fun onLaidOut(view: View?) {
            (view as TextView).apply {
                setTextColor(normalColor)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DeviceIdentity.dpToPx(App.instance, 14f).toFloat()
                )
            }
        }

        override fun onSelected(view: View?) {
            (view as TextView).apply {
                setTextColor(selectedColor)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DeviceIdentity.dpToPx(App.instance, 15f).toFloat()
                )
            }
        }

        override fun onDeselected(view: View) {
            (view as TextView).apply {
                setTextColor(normalColor)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DeviceIdentity.dpToPx(App.instance, 14f).toFloat()
                )
            }
        }

        /**
         * Grayed items change only color and keep whatever text size they already had.
         */
        override fun onGrayed(view: View) {
            (view as TextView).apply {
                setTextColor(disabledColor)
            }
        }

        override fun getCount() = items.size

        /**
         * A new TextView is inflated for each call, showing the mode's name.
         */
        override fun getView(position: Int, parent: ViewGroup?, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.item_record_picker, parent, false) as TextView
            view.text = getItem(position).name
            return view
        }
    }

    /**
     * A null config marks the custom mode, which takes its settings from the settings page.
     */
    data class TabItem(val name: String, val des: String, val config: Mp3OutputConfig?)

}
