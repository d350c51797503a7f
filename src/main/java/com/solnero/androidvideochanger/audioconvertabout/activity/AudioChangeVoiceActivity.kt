/*
 * Lets the user change the speed and pitch of one audio file, preview the result and export it
 * under a name edited in the title bar. The source path arrives in the intent, and HdPlayer plays
 * it through a VirtualAudio that resetVam rebuilds whenever a seek bar, a +/- button or a preset
 * from DefaultSoundEffectUseCase changes mSpeed or mTone. Positions shown on screen are player
 * seconds divided by mSpeed, and seeking multiplies them back. Export goes through
 * viewModel.doCrop, gated by VIP status or a one-time free trial, and a successful export clears
 * the trial flag and opens the home screen.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.input.SoftKeyboardUtil
import app.input.SoftKeyboardWatcher
import app.viewutil.InputViewUtil
import app.viewutil.clickWithDebounce
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ralletia.RouteNavigator
import app.analytics.SensorsReporter
import com.elvivik.allcommon.utils.SharedPrefs
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.data.usecase.DefaultSoundEffectUseCase
import com.solnero.androidvideochanger.audioconvertabout.db.FileExtItemDbUtil
import com.solnero.androidvideochanger.audioconvertabout.dialog.DefaultTipDialog
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.fixAudioRecordNoVoice
import com.solnero.androidvideochanger.audioconvertabout.utils.ClickUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel
import com.solnero.androidvideochanger.databinding.ActivityAudioChangeVoiceBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.dialog.ThreeButtonDialog
import com.solnero.androidvideochanger.record.dialog.DialogArg
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import com.solnero.androidvideochanger.record.utils.secondsToMillisFloat
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import com.solnero.androidvideochanger.record.utils.ScreenUtils
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.VirtualAudio
import com.alvaza.models.MusicFilterType
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import java.io.File
import java.util.Locale
import schedulers.IoSchedulerHolder
import mainthread.MainScheduler
import app.media.io.StoragePaths as FileManager
import app.user.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import route.Route

/**
 * Editing screen reached through the route path; it also receives the export result through
 * AudioCutModelCallback.
 */
@Route(path = "/activity/AudioChangeVoice")
class AudioChangeVoiceActivity : Hilt_AudioChangeVoiceActivity(),
    AudioChangeVoiceModel.AudioCutModelCallback {

    private val TAG = "AudioChangeVoiceActivity"

    lateinit var mBinding: ActivityAudioChangeVoiceBinding
    lateinit var viewModel: AudioChangeVoiceModel
    lateinit var waveViewModel: WaveViewModel

    /**
     * One player serves preview and export: cutAudio and resetVam both rebuild its mVirtualAudio
     * from its mMusic.
     */
    val mHdPlayer = HdPlayer()

    /**
     * Source length in ms, set once in loadAudio from the player at load time; it is never
     * rescaled by mSpeed, and every position fraction divides by it.
     */
    var mAudioDurationMs = 0L
    /**
     * Required input path, read from the "key.data" extra in loadIntent.
     */
    var mAudioFilePath = ""
    /**
     * Follows every keystroke in the title field; verFileName checks it when the field loses
     * focus.
     */
    var mOutFileName = ""

    /**
     * Replaced in loadIntent by the source file; verFileName compares against it to keep quiet
     * about a clash with the source itself.
     */
    private var mFile = File("")
    /**
     * Unique output file worked out in initTitleBar; cutAudio swaps its base name for
     * mTempFileName.
     */
    private var mDestFile = File("")
    /**
     * Last accepted output name; the title field falls back to it when an edit is rejected.
     */
    private var mTempFileName = ""
    /**
     * String resource id passed to doCrop, taken from the "key.hdname" extra.
     */
    private var hdName = R.string.statistic_empty

    private val fileNameBuilder by lazy { FileNameBuilder() }
    /**
     * Playback rate, kept between 0.5 and 2.0 by the buttons and mapped from speedSeekBar as 0.5 +
     * 0.01 * progress.
     */
    var mSpeed = 1.0f
    /**
     * Pitch shift kept between -12 and +12; progress 12 on volumeSeekBar gives 0.
     */
    private var mTone = 0.0f
    /**
     * Together with speed 1.0 and tone 0, this filter type is the "no effect" state that
     * invalidCancelBtn tests for.
     */
    private var mType = MusicFilterType.MUSIC_FILTER_CUSTOM

    // 免费试用开关
    private val freeLocalKey = "AudioEditorFree_LocalKey"
    /**
     * Built on first use, so the dialog exists only if the user leaves with unsaved edits.
     */
    private val exitDialog by lazy {
        ThreeButtonDialog(
            this, DialogArg(
                R.string.exit_dialog_audiochangevoice_not_save,
                R.array.text2voice_exit_dialog
            ), ExitDialogButtonListener(this)
        )
    }
    /**
     * Latest rebuild job; the seek bar handlers cancel it before starting another.
     */
    internal var jobRebuild: Job? = null
    /**
     * Lets only one VirtualAudio reset/add/build sequence run at a time, even when jobs overlap.
     */
    private val rebuildLock = Mutex()

    /**
     * The trial counts as available until onAudioCutModelComplete writes false, so with no stored
     * value the trial is open.
     */
    private fun isFree() = SharedPrefs.getBoolean(freeLocalKey, true)


    /**
     * Runs at ON_CREATE; it reads mFile, which loadIntent fills in onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // Starts from the source's base name and takes whatever unique file fileNameBuilder
            // returns for it.
            mDestFile = fileNameBuilder.getUniqueName(mFile.nameWithoutExtension)
            mTempFileName = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(mTempFileName)
            mBinding.titleBar.titleBarText.hint = mTempFileName
            InputViewUtil.setTitleStyle(mBinding.titleBar.titleBarText, true)

            //编辑名称
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit_audio)
            mBinding.titleBar.titleBarText.isFocusable = true
            InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Stores raw text only; no checks happen until focus is lost.
                override fun afterTextChanged(s: Editable?) {
                    mOutFileName = s.toString()
                }
            })
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Puts the cursor after the last character when editing starts.
                    mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                } else {

                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    // Losing focus is the only point at which a typed name is accepted or rolled
                    // back.
                    verFileName(mOutFileName)
                    InputViewUtil.setTitleStyle(mBinding.titleBar.titleBarText, true)
                }
            }
        }
        mBinding.titleBar.btnEdit.clickWithDebounce { editName() }
        mBinding.titleBar.titleBarText.clickWithDebounce { editName() }
    }

    /**
     * Rejects an empty name or one that already has a database record as <name>.mp3 in the music
     * directory or in filesDir. A rejected name puts mTempFileName back in the field; an accepted
     * one becomes the new mTempFileName and hint.
     */
    private fun verFileName(editName: String) {
        var isNotLegitimate = TextUtils.isEmpty(editName)
        val item =
            FileManager.getMusicDir() + "${File.separator}" + editName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(item)) {
            isNotLegitimate = true
            // A clash with the source's own path is still rejected, but without a toast; for
            // example, typing the source's name back in restores the previous name silently.
            if (item != mFile.absolutePath) {
                ToastUtils.showToast(getString(R.string.file_name_exist))
            }
        }
        // Same check as above, run against the app's private files directory.
        if (FileExtItemDbUtil.isFileDbExist(
                this@AudioChangeVoiceActivity.filesDir.toString() + "${File.separator}" + editName + ".mp3"
            )
        ) {
            isNotLegitimate = true
            if (this@AudioChangeVoiceActivity.filesDir.toString() + "${File.separator}" + editName + ".mp3" != mFile.absolutePath) {
                ToastUtils.showToast(getString(R.string.file_name_exist))
            }
        }
        if (isNotLegitimate) {
            //名称不可用，恢复原始名称
            mBinding.titleBar.titleBarText.setText(mTempFileName)
        } else {
            //使用新名称
            mTempFileName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = mTempFileName
        }
    }

    /**
     * 点击编辑
     */
    private fun editName() {
        // Makes the title editable, hides the pencil and opens the keyboard. The keyboard watcher
        // makes it read-only again once the keyboard hides.
        InputViewUtil.setEditable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        InputViewUtil.setTitleStyle(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showKeyboard(this, mBinding.titleBar.titleBarText)
    }

    /**
     * Wires every control; the seek bar handlers below are what start resetVam rebuilds.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        //返回
        mBinding.titleBar.btnTitleBarBack.setOnClickListener { onBackPressed() }
        // 重置
        mBinding.durationText.setOnClickListener {
            //停止播放
            onPausePlayer()
            // At item 0 the preset is already selected, so setting speed 50 (1.0x) and tone 12 (0)
            // resets the values; these progress changes trigger a rebuild through
            // onProgressChanged.
            if (viewModel.currentPosition == 0) {
                mBinding.speedSeekBar.progress = 50
                mBinding.volumeSeekBar.progress = 12
            } else {
                // At any other preset, the reset is handed to the adapter's click on item 0.
                viewModel.adapter.performItemClick(0)
            }
            ToastUtils.showSingleToast(R.string.audio_edit_reset_tips)
        }
        // 快退
        mBinding.nextIcon.setOnClickListener { onClickFastBackwardBtn() }
        // 快进
        mBinding.previousIcon.setOnClickListener { onClickFastForwardBtn() }
        // 播放
        mBinding.playButton.setOnClickListener { onClickPlayBtn() }
        // 变声
        mBinding.titleText.setOnClickListener {
            SensorsReporter.trackClickEvent(
                "变声变调_编辑页", "开始变声", HdClickType.Button
            )
            onCutBtnClick()
        }

        mBinding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 75 gives 1.25x and progress 50 gives 1.00x.
                mSpeed = 0.5f + 0.01f * progress
                mBinding.hintText.text = String.format(Locale.getDefault(), "%.2fx", mSpeed)
                invalidCancelBtn()
                // A drag rebuilds only when the thumb is released; changes made in code (reset,
                // presets, +/- buttons) rebuild at once through the call below.
                if (fromUser) return
                onStopTrackingTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Drops any rebuild still pending so that only the newest value counts.
                jobRebuild?.cancel()
                resetVam()
            }
        })
        mBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 gives -12, 12 gives 0 and 24 gives +12.
                mTone = 1.0f * progress - 12
                // At 12 or more the sign is written out, so 0 shows as "+0.0".
                if (progress < 12) {
                    mBinding.statusText.text = String.format(Locale.getDefault(), "%.1f", mTone)
                } else {
                    mBinding.statusText.text = String.format(Locale.getDefault(), "+%.1f", mTone)
                }
                invalidCancelBtn()
                if (fromUser) return
                onStopTrackingTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                jobRebuild?.cancel()
                resetVam()
            }
        })

        // Last dragged position in output-timeline ms, shared by the two callbacks below.
        var seekMs = 0f
        mBinding.pitchSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // For example, progress 50 on a 60000 ms source gives seekMs 30000.
                    seekMs = progress * mAudioDurationMs / 100f
                    mBinding.currentTimeText.text = TimeUtils.formatClampedSeconds(seekMs.toLong())
                    mBinding.tipText.text = mBinding.currentTimeText.text
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Turns display ms back into player seconds by multiplying by mSpeed: 30000 ms at
                // 1.5x seeks to 45 s.
                mHdPlayer.seekTo(millisFloatToSeconds(seekMs * mSpeed))
                invalidPlayerPosition()
            }
        })

        mBinding.replayIcon.setOnClickListener { v -> onOperaClick(v) }
        mBinding.backIcon.setOnClickListener { v -> onOperaClick(v) }
        mBinding.saveIcon.setOnClickListener { v -> onOperaClick(v) }
        mBinding.playIcon.setOnClickListener { v -> onOperaClick(v) }
    }

    /**
     * Pauses first, refuses to export when no effect is set, then exports right away for VIP
     * users. Otherwise it offers the free trial once through a prompt, whose left choice exports
     * and whose right choice opens the cashier, or goes straight to the cashier.
     */
    internal fun onCutBtnClick() { //暂停播放
        onPausePlayer()
        // durationText is enabled only when some effect differs from neutral, as decided by
        // invalidCancelBtn.
        if (!mBinding.durationText.isEnabled) {
            ToastUtils.showToast(getString(R.string.please_set_change_effect))
            return
        }
        if (UserHelper.isVip) {
            cutAudio()
        } else {
            if (isFree()) {
                SensorsReporter.trackPageView("变声变调_限制弹窗")
                DialogHelper.showPromptDialog(
                    this, 6, onDialogItemClick = object : DialogHelper.DialogItemClickListener {
                        override fun onLeft() {
                            SensorsReporter.trackClick(
                                "变声变调_编辑页",
                                "试用提示框",
                                "免费试用",
                                HdClickType.Button
                            )
                            cutAudio()
                        }

                        override fun onRight() {
                            RouteNavigator.openCashier(
                                this@AudioChangeVoiceActivity,
                                "变声变调_试用提示弹窗", "变声变调"
                            )
                        }
                    })
            } else {
                RouteNavigator.openCashier(this, "变声变调_限制弹窗", "变声变调")
            }
        }
    }

    /**
     * Rebuilds the virtual audio over the whole track with the current speed and tone, then hands
     * it to doCrop. The output path is mDestFile's path with its base name replaced by the title
     * the user accepted. Nothing happens if the player has no VirtualAudio.
     */
    private fun cutAudio() {
        val mVirtualAudio = mHdPlayer.mVirtualAudio
        if (mVirtualAudio != null) {
            mVirtualAudio.reset()
            updateSpeedAndTone()
            // Sets the time range from 0 to the full player duration, so the export covers the
            // entire file.
            mHdPlayer.mMusic.setTimeRange(0f, mHdPlayer.duration)
            mVirtualAudio.addMusic(mHdPlayer.mMusic)
            mVirtualAudio.build()

            viewModel.doCrop(
                this, this, mAudioFilePath,
                mDestFile.absolutePath.replace(
                    mDestFile.nameWithoutExtension,
                    mTempFileName,
                    false
                ),
                mVirtualAudio, hdName
            )
        }
    }

    /**
     * Stops playback and brings the play button and state label back to paused.
     */
    internal fun onPausePlayer() {
        mHdPlayer.pause()
        mBinding.playButton.setPlaying(false)
        mBinding.root.findViewById<TextView>(R.id.tv_play_state).text = getString(R.string.audio_pause)
    }

    /**
     * Applies the current values to the shared music track; the caller must rebuild the
     * VirtualAudio afterwards for the change to be heard.
     */
    internal fun updateSpeedAndTone() {
        mHdPlayer.mMusic.setSpeed(mSpeed, false)
        mHdPlayer.mMusic.setMusicFilter(mType, mTone + 0.5f)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // Once the keyboard hides, the title is made read-only again, ending an edit started by
        // editName.
        SoftKeyboardWatcher.watch(this, object : SoftKeyboardWatcher.SoftKeyboardCallback {
            override fun onSoftKeyBoardShow(height: Int) {

            }

            override fun onSoftKeyBoardShowByFocusedChange(view: View?) {}

            override fun onSoftKeyBoardHide(height: Int) {
                InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            }
        })
    }

    /**
     * Player progress comes in as source seconds, and dividing by mSpeed maps it onto the output
     * timeline.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        mHdPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {}

            override fun onProcess(process: Float) {
                val curMs = secondsToMillisFloat(process / mSpeed)
                invalidPlayerPosition(curMs)
            }

            override fun onCompletion() {
                onPlayerComplete()
            }
        })
    }

    /**
     * Logs the output file, opens the recording fix-up helper and clears the free-trial flag
     * below, so a trial is used up only after an export succeeds.
     */
    override fun onAudioCutModelComplete(item: AudioReviewArgItem) {
        SensorsReporter.trackFile(
            aName = " 变声变调",
            hdIo = HdIO.Output,
            path = item.filePath,
            durationMs = 0L,
            result = HdTaskResult.Success
        )
        fixAudioRecordNoVoice(this)

        //保存免费开关
        SharedPrefs.putBoolean2(freeLocalKey, false)
        // Leaves for the home screen at tab position 1.
        RouteNavigator.openHomeWithPosition(this, 1)
    }

    override fun onAudioCutModelFail() {

    }

    /**
     * Called from onCreate before the ON_CREATE observers. A missing "key.data" extra throws at
     * the !!.
     */
    fun loadIntent() {
        mAudioFilePath = intent.getStringExtra("key.data")!!
        hdName = intent.getIntExtra("key.hdname", R.string.statistic_empty)


        mFile = File(mAudioFilePath)
        mBinding.playButton.setPlayingImg(R.drawable.ico_zanting_audio)
        mBinding.playButton.setPauseImg(R.drawable.ico_kaishi)
        SensorsReporter.trackFile(
            aName = "音频拼接",
            hdIo = HdIO.Input,
            path = mAudioFilePath,
            durationMs = 0L,
            result = HdTaskResult.Success
        )
    }

    /**
     * Loads the source into the player, records its duration, then builds a separate VirtualAudio
     * only to read waveform data. Waveform decoding runs on IO, and the view is updated back on
     * Main.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        lifecycleScope.launch {
            mHdPlayer.setPlayResource(mAudioFilePath)
            // Read once here, so later speed changes do not alter mAudioDurationMs.
            mAudioDurationMs = secondsToMillis(mHdPlayer.duration)
            updateTotalTime(this@AudioChangeVoiceActivity)
            mBinding.setWaveViewModel(waveViewModel)
            invalidCancelBtn()

            val virtualAudio = VirtualAudio(this@AudioChangeVoiceActivity)
            virtualAudio.addMusic(mAudioFilePath)
            val waveData = ArrayList<Float>()
            // Fills waveData off the main thread; the UI update below waits for this block to
            // return.
            withContext(Dispatchers.IO) {
                loadWaveformBlock(waveData, virtualAudio, this@AudioChangeVoiceActivity)
            }
            launch(Dispatchers.Main) {
                updateWaveform(this@AudioChangeVoiceActivity, waveData)
            }
        }
    }

    /**
     * Sets up the binding, reads the intent, starts the view model and listens for preset picks.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ScreenUtils.keepScreenOn(window)
        mBinding = ActivityAudioChangeVoiceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The path is read here, before the ON_CREATE observers (title, audio) that use it: those run
        // in no set order among themselves.
        loadIntent()
        mBinding.setViewModel(viewModel)
        // Must run after the binding is inflated, because the subscription below reads viewModel's
        // itemList and adapter.
        viewModel.initData(this, transientDataProvider)

        // Each preset emission clears the old item's highlight, selects the new position, stores
        // the filter type and moves both seek bars. Those progress changes rebuild the audio
        // through the handlers, and then playback rewinds.
        val useCase = transientDataProvider
            .observe(DefaultSoundEffectUseCase::class.java)
        val disposable = useCase
            .subscribeOn(IoSchedulerHolder.get())
            .observeOn(MainScheduler.get())
            .subscribe {
                Log.e(TAG, "useCase Update：$it")
                viewModel.itemList[viewModel.currentPosition].isSelected.set(false)
                viewModel.itemList[viewModel.currentPosition].textColor.set(Color.parseColor("#333333"))
                viewModel.currentPosition = it.position
                viewModel.adapter.notifyItemChanged(it.position)
                mType = it.type
                lifecycleScope.launch {
                    mSpeed = it.speed
                    mTone = it.tone.toFloat()
                    invalidCancelBtn()
                }
                // For example, tone 5 becomes progress 17, and speed 1.25 becomes progress 75 on
                // the line below.
                mBinding.volumeSeekBar.progress = ((it.tone + 12) / 1.0f).toInt()
                mBinding.speedSeekBar.progress = ((it.speed - 0.5f) / 0.01f).toInt()
                // Rewinds to 0 and pauses, so the new preset plays back from the start.
                onPlayerComplete()
            }
        // The subscription is handed to subscribeOnLifecycle along with the activity's lifecycle.
        subscribeOnLifecycle(disposable)

        val space = resources.getDimensionPixelSize(R.dimen.dp_10)
        // Four-column grid with dp_10 spacing; the line below turns off change animations so that
        // notifyItemChanged on a preset does not cross-fade.
        mBinding.contentList.addItemDecoration(MediaGridInset(4, space, false))
        (mBinding.contentList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        SensorsReporter.trackPageView("变声变调_编辑页")
    }

    // ===========================fun click===============================//
    fun resetVam() {
        // Pauses first, so playback never runs while the VirtualAudio is being reset and rebuilt.
        onPausePlayer()
        jobRebuild = lifecycleScope.launch {
            // Jobs queue on the mutex; a job cancelled while it waits never runs its rebuild.
            rebuildLock.withLock {
                withContext(Dispatchers.IO) {
                    val virtualAudio = mHdPlayer.mVirtualAudio ?: return@withContext
                    virtualAudio.reset()
                    updateSpeedAndTone()
                    virtualAudio.addMusic(mHdPlayer.mMusic)
                    virtualAudio.build()
                }
            }
        }
    }

    /**
     * Sets the same progress callback as initAudioPlayer again on each press, then toggles between
     * pause and play based on the button's state.
     */
    internal fun onClickPlayBtn() {
        mHdPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {}
            override fun onProcess(process: Float) {
                val floatCurMs = secondsToMillisFloat(process / mSpeed)
                invalidPlayerPosition(floatCurMs)
            }

            override fun onCompletion() {
                onPlayerComplete()
            }
        })
        if (mBinding.playButton.isPlaying()) {
            onPausePlayer()
        } else {
            mBinding.root.findViewById<TextView>(R.id.tv_play_state).text = getString(R.string.audio_playing)
            mBinding.playButton.setPlaying(true)
            mHdPlayer.start()
        }
    }

    private fun onClickFastBackwardBtn() {
        val floatCurMs = secondsToMillisFloat(mHdPlayer.curTime / mSpeed)
        // Steps back 10 s on the output timeline and stops at 0. For example, a player time of 30
        // s at 2.0x is 15000 ms, which becomes 5000 ms and then seeks to 10 s.
        var progress = floatCurMs - 10000
        if (progress < 0) progress = 0f
        val curMs = progress * mSpeed
        mHdPlayer.seekTo(millisFloatToSeconds(curMs))
        invalidPlayerPosition()
    }

    private fun onClickFastForwardBtn() {
        val floatCurMs = secondsToMillisFloat(mHdPlayer.curTime / mSpeed)
        var progress = floatCurMs + 10000
        // Stops at mAudioDurationMs, which is measured in source ms, before converting back by
        // multiplying by mSpeed.
        if (progress > mAudioDurationMs) progress = mAudioDurationMs.toFloat()
        val curMs = progress * mSpeed
        mHdPlayer.seekTo(millisFloatToSeconds(curMs))
        invalidPlayerPosition()
    }

    /**
     * Enables reset and shows the export button as active only when some value differs from
     * neutral. The same enabled flag gates export and the exit dialog.
     */
    internal fun invalidCancelBtn() {
        if (mTone == 0f && mSpeed == 1f && mType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            mBinding.durationText.setTextColor(Color.parseColor("#301675FE"))
            mBinding.durationText.isEnabled = false
            mBinding.titleText.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        } else {
            mBinding.durationText.setTextColor(Color.parseColor("#1675FE"))
            mBinding.durationText.isEnabled = true
            mBinding.titleText.setBackgroundResource(R.drawable.bg_default_button)
        }

        // The + and - icons switch images at the ±12 tone limits.
        if (mTone >= 12) mBinding.playIcon.setImageResource(R.drawable.ic_btn_add_en)
        else mBinding.playIcon.setImageResource(R.drawable.ic_btn_add)
        if (mTone <= -12) mBinding.saveIcon.setImageResource(R.drawable.ic_btn_reduce_en)
        else mBinding.saveIcon.setImageResource(R.drawable.ic_btn_reduce)
    }

    /**
     * Rewinds to 0, pauses and refreshes the position display; used at the end of playback and
     * after a preset change.
     */
    private fun onPlayerComplete() {
        mHdPlayer.seekTo(0.0f)
        mHdPlayer.pause()
        mBinding.playButton.setPlaying(false)
        mBinding.root.findViewById<TextView>(R.id.tv_play_state).text = getString(R.string.audio_pause)
        invalidPlayerPosition()
    }

    private fun invalidPlayerPosition() {
        val curTime = mHdPlayer.curTime
        // Changes player seconds into output-timeline ms: 20 s at 2.0x is 10000 ms.
        val curMs = secondsToMillisFloat(curTime / mSpeed)
        invalidPlayerPosition(curMs)
    }

    private fun invalidPlayerPosition(curMs: Float) {
        mBinding.currentTimeText.text =
            TimeUtils.formatClampedSeconds(curMs.toLong())
        mBinding.tipText.text = mBinding.currentTimeText.text
        // The fraction of mAudioDurationMs drives both the play line and the seek bar percentage:
        // 15000 of 60000 ms gives 0.25 and progress 25.
        mBinding.playLine.setPlayingProgress(curMs / mAudioDurationMs)
        mBinding.pitchSeekBar.progress = (curMs * 100 / mAudioDurationMs).toInt()
    }

    private fun showExitDialog() {
        DialogUtil2.showDialog(exitDialog)
    }

    internal fun mExitSaveDialogDimiss() {
        DialogUtil2.dismissDialog(exitDialog)
    }

    /**
     * Shows a parse-failure message; its callback 1 leaves the screen through onExitPress.
     */
    internal fun showInvalidFormatDialog() {
        DefaultTipDialog(this).setContent(getString(R.string.audio_parse_fail_try_reload))
            .setCallback(1) {
                onExitPress()
            }.show()
    }

    /**
     * Ignores fast repeat taps, then changes speed by 0.01 or tone by 1 within the 0.5–2.0 and ±12
     * limits. Moving the matching seek bar then starts the rebuild.
     */
    private fun onOperaClick(view: View) {
        if (ClickUtils.isNotFastClick()) {
            when (view.id) {
                R.id.ivReduceSpeed -> {
                    mSpeed = (mSpeed - 0.01f).coerceAtLeast(0.5f)
                    // Rounds to two decimals using Locale.US, so that toFloat can parse the
                    // decimal point and steps such as 1.0 − 0.01 stay at 0.99.
                    mSpeed = String.format(Locale.US, "%.2f", mSpeed).toFloat()
                    mBinding.speedSeekBar.progress = ((mSpeed - 0.5f) / 0.01f).toInt()
                    mBinding.hintText.text =
                        String.format(Locale.getDefault(), "%.2fx", mSpeed)
                }
                R.id.ivReduceTone -> {
                    // Tone steps by whole semitones, clamped to -12 and 12.
                    mTone = (mTone - 1).coerceAtLeast(-12f)
                    mTone = String.format(Locale.US, "%.1f", mTone).toFloat()
                    mBinding.volumeSeekBar.progress = (mTone + 12).toInt()
                    mBinding.statusText.text = String.format(
                        Locale.getDefault(),
                        ((if (mTone >= 0) "+%.1f" else "%.1f")), mTone
                    )
                }
                R.id.ivAddSpeed -> {
                    // Upper speed limit is 2.0x, matching the 0.5 + 0.01 * progress mapping at
                    // progress 150.
                    mSpeed = (mSpeed + 0.01f).coerceAtMost(2.0f)
                    mSpeed = String.format(Locale.US, "%.2f", mSpeed).toFloat()
                    mBinding.speedSeekBar.progress = ((mSpeed - 0.5f) / 0.01f).toInt()
                    mBinding.hintText.text =
                        String.format(Locale.getDefault(), "%.2fx", mSpeed)
                }
                R.id.ivAddTone -> {
                    mTone = (mTone + 1).coerceAtMost(12f)
                    mTone = String.format(Locale.US, "%.1f", mTone).toFloat()
                    mBinding.volumeSeekBar.progress = (mTone + 12).toInt()
                    mBinding.statusText.text = String.format(
                        Locale.getDefault(),
                        ((if (mTone >= 0) "+%.1f" else "%.1f")), mTone
                    )
                }
            }
        }
    }

    /**
     * Playback never continues while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        onPausePlayer()
    }

    /**
     * Asks for confirmation only when an effect is set; otherwise it leaves straight away.
     */
    override fun onBackPressed() {
        mHdPlayer.pause()
        mBinding.playButton.setPlaying(false)
        if (mBinding.durationText.isEnabled) {
            showExitDialog()
        } else {
            onExitPress()
        }
    }

    /**
     * Runs the recording fix-up helper each time the screen is left through this path.
     */
    override fun onExitPress() {
        super.onExitPress()
        fixAudioRecordNoVoice(this)
    }

    /**
     * Stops the player and cancels waveform loading before the activity is torn down.
     */
    override fun onDestroy() {
        mHdPlayer.stop()
        waveViewModel.cancelLoad()
        super.onDestroy()
    }

    /**
     * A touch down outside the title bar while the title is focused hides the keyboard, and the
     * watcher then makes the title read-only. The event is always passed on afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val v = currentFocus
                if (mBinding.titleBar.titleBarText.hasFocus()) {
                    if (v != null) {
                        if (InputViewUtil.isTouchOutside(mBinding.titleBar.rootContainer, ev)) SoftKeyboardUtil.hideKeyboard(this, v)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
