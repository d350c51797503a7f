/*
 * Runs the audio cut screen: the user picks a range on a waveform scope view, chooses to keep or
 * delete it, sets speed, volume and fades, previews the result, and exports it as an MP3. The
 * scope view reports handle moves as fractions of the track, which are stored both as fractions
 * (mStartProgress, mEndProgress) and as milliseconds (mSelectStartTime, mSelectEndTime). Player
 * positions are divided by mPlayerSpeed and turned into milliseconds before use, and seeks
 * multiply by it again. Whether the cancel button is enabled serves as the flag that an edit
 * exists, and both export and the exit prompt check it. Export fills a VirtualAudio timeline with
 * one or two time ranges and hands it to AudioCutModel, whose completion and failure callbacks
 * delete the temporary part files.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter.trackClick
import app.analytics.SensorsReporter.trackClickEvent
import analytics.trackFileDefaults
import app.analytics.SensorsReporter.trackPageView
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.elvivik.allcommon.utils.SharedPrefs
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.db.FileExtItemDbUtil
import com.solnero.androidvideochanger.audioconvertabout.dialog.DefaultTipDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.fixAudioRecordNoVoice
import com.solnero.androidvideochanger.audioconvertabout.utils.safeDelete
import com.solnero.androidvideochanger.audioconvertabout.utils.safeMkdirs
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeViewListener
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioCutModel
import com.solnero.androidvideochanger.databinding.ActivityAudioEditorBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.dialog.DialogArg
import com.solnero.androidvideochanger.record.dialog.ThreeButtonDialog
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.ScreenUtils
import com.solnero.androidvideochanger.record.utils.TimeUtils.formatFloatWithTenths
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import com.solnero.androidvideochanger.record.utils.secondsToMillisFloat
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.VirtualAudio
import app.input.SoftKeyboardUtil
import app.input.SoftKeyboardWatcher
import app.ralletia.RouteNavigator
import route.Route
import app.media.io.StoragePaths
import app.user.UserHelper
import app.viewutil.InputViewUtil
import app.viewutil.clickWithDebounce
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/activity/AudioEditor")
class AudioEditorActivity : Hilt_AudioEditorActivity(), ScopeViewListener,
    AudioCutModel.AudioCutModelCallback {
    // region 变量
    private val tag = "AudioEditorActivity"

    /**
     * SharedPrefs key for the free-trial flag; it is read once into isFree when the activity is
     * built and written false after a successful export.
     */
    private val freeLocalKey = "AudioEditorFree_LocalKey"

    internal lateinit var mBinding: ActivityAudioEditorBinding

    lateinit var audioCutModel: AudioCutModel

    /**
     * Plays the source for preview; this class reads curTime as seconds divided by mPlayerSpeed
     * and seeks with milliseconds multiplied by mPlayerSpeed and converted to seconds.
     */
    internal var mHdPlayer = HdPlayer()

    /**
     * Source path from the intent extra key.data; set in loadIntent and used by playback, waveform
     * loading and export.
     */
    internal var mAudioFilePath = ""

    private var mNeedSetAudioUrl = false

    /**
     * File for mAudioFilePath; its base name seeds the title and decides how cutAudio builds the
     * output path.
     */
    private var mFile = File("")

    /**
     * Left handle as a fraction from 0 to 1 of the track; 0 means the selection starts at the
     * beginning, a case cutAudio and the audition logic handle on their own.
     */
    internal var mStartProgress = 0f

    /**
     * Right handle as a fraction; 1 means the selection runs to the end of the track.
     */
    internal var mEndProgress = 1f

    /**
     * Left handle in milliseconds, always mStartProgress times mAudioDurationMs; 0.25 of a 60000
     * ms track gives 15000.
     */
    private var mSelectStartTime = 0f

    /**
     * Right handle in milliseconds; loadAudio sets it to the full duration, so the first selection
     * is the whole track.
     */
    internal var mSelectEndTime = 0f

    /**
     * Track length in milliseconds; stays 0 until loadAudio, and 0 or less after loading shows the
     * parse error dialog.
     */
    internal var mAudioDurationMs = 0L

    /**
     * Speed factor that scales every time sent to the player and every export range; 1 is the
     * neutral value invalidCancelBtn checks for.
     */
    internal var mPlayerSpeed = 1f

    /**
     * Trimmed text the user last typed in the title; verFileName checks it when the title loses
     * focus.
     */
    internal var mOutFileName = ""

    /**
     * Accepted output base name; starts as a unique variant of the source name and changes only
     * when verFileName accepts a new one.
     */
    private var mTempFileName = ""

    /**
     * String resource id taken from the intent and handed to audioCutModel before each export.
     */
    private var hdName = R.string.statistic_empty

    /**
     * Holds the speed level bound to the layout; level 2 is the default set in initClickListener
     * and again in resetPlayer.
     */
    private val playerSpeedViewModel = PlayerSetDialogViewModel()

    /**
     * Seek bar percentage last applied; compared with changeProgress so the seek bar moves only
     * when the whole-percent value changes.
     */
    private var inceptionProgress = 0

    /**
     * Latest playback position as a whole percent from 0 to 100, written by invalidPlayerPosition
     * and read by the seek bar listener.
     */
    private var changeProgress = 0

    //是否正在试音
    private var isAudition = false

    //音频编辑是否正确加载音频
    private var loadComplete = false

    /**
     * Timeline used for export; reset at the start of every cut so ranges from an earlier attempt
     * are dropped.
     */
    internal val mVirtualAudio = VirtualAudio(this)

    /**
     * True until a successful export writes the stored flag false; non-VIP users get the free
     * prompt only while it holds.
     */
    private val isFree = SharedPrefs.getBoolean(freeLocalKey, true)

    //endregion

    private val fileNameBuilder by lazy {
        // Makes unique output names for cutAudio and initTitleBar.
        FileNameBuilder()
    }

    private val exitDialog by lazy {
        // Exit confirmation the back handler shows when an edit exists; ExitDialogButtonHandler
        // handles its buttons.
        ThreeButtonDialog(
            this,
            DialogArg(R.string.exit_dialog_audiocrop_not_save, R.array.text2voice_exit_dialog),
            ExitDialogButtonHandler(this)
        )
    }

    private val defaultTipDialog by lazy {
        // Shown when the source cannot be parsed; its callback leaves the screen.
        DefaultTipDialog(this)
    }


    //region 功能方法

    /**
     * 计算剪后长度
     */
    private fun calCropTime(): Boolean {
        // Gets the output length in milliseconds: the selection length in keep mode, or the track
        // minus the selection in delete mode. For a 60000 ms track with 10000 to 25000 selected,
        // keep gives 15000 and delete gives 45000. It also refreshes the cancel button, and
        // returns whether anything would remain, which the audition button needs.
        var cropDuration = (mSelectEndTime - mSelectStartTime)
        if (mBinding.delSelectPartCheckBox.isChecked) {
            cropDuration = mAudioDurationMs - cropDuration
        }
        mBinding.fadeOutText.text = formatFloatWithTenths(cropDuration)
        invalidCancelBtn()
        return cropDuration > 0f
    }

    /**
     * 剪辑音频
     */
    private fun cutAudio() {
        // An enabled cancel button means some setting differs from the untouched state; with no
        // edit there is nothing to export.
        if (!mBinding.cancelButton.isEnabled) {
            ToastUtils.showToast(getString(R.string.please_set_edit_effect))
            return
        }
        mHdPlayer.pause()
        mBinding.playButton.isPlaying = false
        // The selection must span at least 1000 ms in both keep and delete mode.
        if (mSelectEndTime - mSelectStartTime < 1000f) {
            ToastUtils.showSingleToast(R.string.error_cut_audio_distance_too_short)
            return
        }
        val musicDir = File(StoragePaths.getMusicDir())
        safeMkdirs(musicDir)
        // If the title still matches the source base name, the output name comes from the source
        // file; otherwise it is made from a file named mTempFileName in folder, and the generated
        // base name in that path is swapped back to mTempFileName.
        val dest = if (mFile.nameWithoutExtension == mTempFileName)
            fileNameBuilder.createNewFileName(mFile, "AUDIO_CUT", AudioFormat.MP3).absolutePath
        else fileNameBuilder.createNewFileName(File(folder, mTempFileName), "AUDIO_CUT", AudioFormat.MP3)
            .run { absolutePath.replace(nameWithoutExtension, mTempFileName) }

        audioCutModel.hdName = hdName

        // Drops music added by an earlier attempt so the timeline holds only the parts added
        // below.
        mVirtualAudio.reset()

        // Speed, volume percent and fade seconds go on the single source music; the ranges below
        // are multiplied by mPlayerSpeed before conversion to seconds, the same scaling used for
        // player seeks.
        val music = mVirtualAudio.createMusic(mAudioFilePath).apply {
            setSpeed(mPlayerSpeed, true)
            setMixFactor(mBinding.volumeSeekBar.progress)
            setFadeInOut(
                mBinding.fadeInSeekBar.progress.toFloat(),
                mBinding.fadeOutSeekBar.progress.toFloat()
            )
        }

        // Keep mode exports only the selected range.
        if (mBinding.saveSelectPartCheckBox.isChecked) {
            music.setTimeRange(
                millisFloatToSeconds(mSelectStartTime * mPlayerSpeed),
                millisFloatToSeconds(mSelectEndTime * mPlayerSpeed)
            )
            mVirtualAudio.addMusic(music)
            audioCutModel.doCrop(
                this,
                mAudioFilePath,
                dest,
                0,
                mVirtualAudio
            )
        } else {
            // Delete mode with the selection starting at 0 keeps the tail, from the selection end
            // to the track end. Deleting with both handles at the edges never gets here:
            // invalidCancelBtn disables the cancel button for it, so the check at the top returns.
            if (mStartProgress <= 0f) {
                music.setTimeRange(
                    millisFloatToSeconds(mSelectEndTime * mPlayerSpeed),
                    millisFloatToSeconds(mAudioDurationMs * mPlayerSpeed)
                )
                mVirtualAudio.addMusic(music)
                audioCutModel.doCrop(
                    this,
                    mAudioFilePath,
                    dest,
                    0,
                    mVirtualAudio
                )
            } else {
                // A selection that reaches the end keeps only the head, from 0 to the selection
                // start.
                if (mEndProgress >= 1f) {
                    music.setTimeRange(0f, millisFloatToSeconds(mSelectStartTime * mPlayerSpeed))
                    mVirtualAudio.addMusic(music)
                    audioCutModel.doCrop(
                        this,
                        mAudioFilePath,
                        dest,
                        0,
                        mVirtualAudio
                    )
                } else {
                    // Both holders start empty and are handed to CutAudioLeftCallback, which finishes
                    // the right part and the join after the left part is written.
                    val leftPathRef = Ref.ObjectRef<String>()
                    val rightPathRef = Ref.ObjectRef<String>()
                    // Middle selection: the head is exported first with its fade-out set to 0, so
                    // no fade is applied at the cut point.
                    music.setTimeRange(0f, millisFloatToSeconds(mSelectStartTime * mPlayerSpeed))
                    music.setFadeInOut(mBinding.fadeInSeekBar.progress.toFloat(), 0f)
                    mVirtualAudio.addMusic(music)
                    // Temporary file for the head, named by the current time;
                    // onAudioCutModelComplete and onAudioCutModelFail delete it.
                    destFileLeft = File(folder, System.currentTimeMillis().toString() + ".mp3")

                    // 两段都保留时先剪出左段，右段与拼接在回调中完成
                    audioCutModel.doCropDoublePart(
                        this,
                        mAudioFilePath,
                        destFileLeft.absolutePath,
                        mVirtualAudio,
                        0,
                        CutAudioLeftCallback(leftPathRef, this, music, this, rightPathRef, dest)
                    )
                }
            }
        }
    }

    private fun editName() {
        // Switches the title into editing with the keyboard shown; the focus listener in
        // initTitleBar later checks the name and shows the edit button again.
        InputViewUtil.setEditable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        InputViewUtil.setEditFocusable(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showKeyboard(this, mBinding.titleBar.titleBarText)
    }


    /**
     * Root folder for output names that differ from the source and for the temporary part files.
     */
    internal val folder = FileExtItemDbUtil.getRootFolder()

    internal fun invalidCancelBtn() {
        // Dims the cancel button, the fade labels and the cut button; cutAudio and the back
        // handler read this disabled state as no edit.
        val disableCancel = {
            mBinding.cancelButton.isEnabled = false
            mBinding.cancelButton.setTextColor(Color.parseColor("#301675FE"))
            mBinding.fadeOutTitle.setTextColor(Color.parseColor("#30333333"))
            mBinding.fadeInText.setTextColor(Color.parseColor("#30333333"))
            mBinding.fadeInTitle.setTextColor(Color.parseColor("#30333333"))
            mBinding.cutButton.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        }
        // Untouched state: full range kept, speed 1, volume 100 and no fades.
        if ((mStartProgress == 0f && mEndProgress == 1f && mBinding.saveSelectPartCheckBox.isChecked && mPlayerSpeed == 1f && mBinding.volumeSeekBar.progress == 100 && mBinding.fadeInSeekBar.progress == 0 && mBinding.fadeOutSeekBar.progress == 0)) {
            disableCancel()
        } else if (mStartProgress == 1f && mEndProgress == 1f || mStartProgress == 0f && mEndProgress == 0f || mEndProgress == mStartProgress) {
            disableCancel()
        } else if (mStartProgress == 0f && mEndProgress == 1f && mBinding.delSelectPartCheckBox.isChecked) {
            disableCancel()
        } else {
            mBinding.cancelButton.isEnabled = true
            mBinding.cancelButton.setTextColor(Color.parseColor("#1675FE"))
            mBinding.fadeOutTitle.setTextColor(Color.parseColor("#333333"))
            mBinding.fadeInText.setTextColor(Color.parseColor("#333333"))
            mBinding.fadeInTitle.setTextColor(Color.parseColor("#333333"))
            mBinding.cutButton.setBackgroundResource(R.drawable.bg_default_button)
        }
    }

    internal fun invalidPlayerPosition() {
        // Refreshes the UI from the player, turning its speed-scaled seconds into milliseconds on
        // the source timeline.
        invalidPlayerPosition(secondsToMillisFloat(mHdPlayer.curTime / mPlayerSpeed))
    }

    /**
     * 刷新播放时间与进度条
     */
    internal fun invalidPlayerPosition(progress: Float) {
        // Takes a position in milliseconds. The seek bar is written only when the whole percent
        // changes: on a 60000 ms track, 30600 ms gives 51, so a move from 50 updates it, while
        // 30100 ms also gives 50 and does not. The seek bar listener in initClickListener reads
        // the same two fields.
        mBinding.tvPlayTime.text = formatFloatWithTenths(progress)
        mBinding.scopeView.setPlayProgress(progress / mAudioDurationMs)
        changeProgress = (progress * 100 / mAudioDurationMs).toInt()
        Log.e(
            "进度条",
            "inceptionProgress:" + inceptionProgress + ",changeProgress:" + changeProgress + ",interval:"
                    + abs(changeProgress - inceptionProgress)
        )
        if (abs(changeProgress - inceptionProgress) >= 1) {
            mBinding.seekBar.progress = changeProgress
            inceptionProgress = changeProgress
            Log.e("进度条", "数值刷新 " + mBinding.seekBar.progress)
        }
    }

    fun mExitSaveDialogDimiss() {
        // Dismisses the exit confirmation through DialogUtil2.
        DialogUtil2.dismissDialog(exitDialog)
    }

    private fun onBackPressedHandler() {
        Log.d(tag, "onBackPressed: " + mBinding.cancelButton.isEnabled + " ")
        // Playback is paused first, so the audio stops whether the prompt appears or the screen
        // closes at once.
        mHdPlayer.pause()

        mBinding.playButton.isPlaying = false
        // With an edit pending the user is asked before leaving; otherwise onExitPress cancels any
        // export and finishes.
        if (mBinding.cancelButton.isEnabled) {
            showExitDialog()
        } else {
            onExitPress()
        }
    }

    fun onClickCutBtn() {
        // VIP users export at once. Others, while the free flag holds, get a prompt: its left
        // button exports and its right button opens the cashier. Once the flag is cleared they go
        // straight to the cashier.
        if (UserHelper.isVip) {
            cutAudio()
        } else {

            if (isFree) {
                trackPageView("音频剪辑_限制弹窗")
                DialogHelper.showPromptDialog(this@AudioEditorActivity, 5,
                    onDialogItemClick = object : DialogHelper.DialogItemClickListener {
                        override fun onLeft() {
                            trackClick(
                                "音频剪辑_编辑页",
                                "试用提示框",
                                "免费使用",
                                HdClickType.Button
                            )
                            cutAudio()
                        }

                        override fun onRight() {
                            RouteNavigator.openCashier(this@AudioEditorActivity, "音频剪辑_试用提示弹窗", "音频剪辑")
                        }

                    })
            } else {
                RouteNavigator.openCashier(this, "音频剪辑_限制弹窗", "音频剪辑")
            }
        }
    }

    //删除编辑后的音频的沙盒文件
    private var destFileLeft: File = File("")
    /**
     * Temporary tail file of a two-part cut, deleted with destFileLeft when the export completes
     * or fails.
     */
    internal var destFileRight: File = File("")

    /**
     * 后退十秒
     */
    private fun onClickFastBackwardBtn() {
        // Moves back 10000 ms on the source timeline, clamped at 0, then seeks with the speed
        // applied again.
        val progress = 0f.coerceAtLeast(
            (secondsToMillisFloat(mHdPlayer.curTime / mPlayerSpeed) - 10000)
        )
        Log.i(tag, "onClickFastBackwardBtn :" + progress)
        mHdPlayer.seekTo(millisFloatToSeconds(progress * mPlayerSpeed))
        invalidPlayerPosition()
    }

    /**
     * 快进10秒
     */
    private fun onClickFastForwardBtn() {
        // Moves ahead 10000 ms, clamped at the track length; on a 60000 ms track, 55000 ms gives a
        // target of 60000.
        val progress = (secondsToMillisFloat(mHdPlayer.curTime / mPlayerSpeed) + 10000)
            .coerceAtMost(mAudioDurationMs.toFloat())
        Log.i(tag, "onClickFastForwardBtn :" + progress)
        mHdPlayer.seekTo(millisFloatToSeconds(progress * mPlayerSpeed))
        invalidPlayerPosition()
    }

    fun onClickPlayBtn() {
        // The play button's own isPlaying flag decides the toggle, not a query to the player.
        if (mBinding.playButton.isPlaying) {
            onPausePlayer()
        } else {
            Log.d(tag, "播放 ")
            mBinding.playButton.isPlaying = true

            Log.i(tag, "mMediaPlayer.getCurrentPosition():" + mHdPlayer.curTime)
            mHdPlayer.start()
        }
    }

    fun onPausePlayer() {
        Log.d(tag, "暂停 ")
        mNeedSetAudioUrl = false
        mBinding.playButton.isPlaying = false

        mHdPlayer.pause()
    }

    private fun onPlayerComplete() {
        // Runs when playback ends and when cancel is pressed: rewinds to 0 and pauses, so the next
        // play starts from the beginning.
        mNeedSetAudioUrl = true
        mHdPlayer.seekTo(0f)
        mHdPlayer.pause()
        mBinding.playButton.isPlaying = false
        invalidPlayerPosition()
    }

    internal suspend fun resetPlayer() {
        // Restores the speed slider to level 2 on the main dispatcher, so it can be called from
        // any coroutine context.
        withContext(Dispatchers.Main) {
            mBinding.speedSeekBar.setDefaultPosition(2)
        }
    }

    private fun showErrorParseTipDialog(tips: String) {
        // Closing the dialog through callback 1 runs onExitPress, so a file that cannot be parsed
        // closes the screen.
        lifecycleScope.launch {
            defaultTipDialog.setContent(tips)
                .setCallback(1) {
                    onExitPress()
                }.show()
        }
    }

    private fun showExitDialog() {
        DialogUtil2.showDialog(exitDialog)
    }

    private fun verFileName(name: String) {
        // An empty name starts out rejected. A name is also rejected when the database holds an
        // MP3 of that name in the music folder or in filesDir; the toast is skipped when that
        // record is the source file itself. A rejected name puts mTempFileName back in the title;
        // an accepted one becomes the new mTempFileName and hint.
        var isSame = TextUtils.isEmpty(name)
        if (FileExtItemDbUtil.isFileDbExist(StoragePaths.getMusicDir() + File.separator + name + ".mp3")) {
            if (StoragePaths.getMusicDir() + File.separator + name + ".mp3" != mFile.absolutePath) {
                ToastUtils.showToast(getString(R.string.file_name_exist))
            }
            isSame = true
        }
        if (FileExtItemDbUtil.isFileDbExist(filesDir.toString() + File.separator + name + ".mp3")) {
            if (filesDir.toString() + File.separator + name + ".mp3" != mFile.absolutePath) {
                ToastUtils.showToast(getString(R.string.file_name_exist))
            }
            isSame = true
        }
        if (isSame) {
            mBinding.titleBar.titleBarText.setText(mTempFileName)
        } else {
            mTempFileName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = mTempFileName
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is inspected, and every event still goes to the normal dispatch.
        if (ev.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev)
        }
        val view = currentFocus
        // A tap outside the title bar while the title has focus hides the keyboard, and the
        // keyboard watcher then makes the title read-only.
        if (mBinding.titleBar.titleBarText.hasFocus() && null != view) {
            val root = mBinding.titleBar.rootContainer
            if (InputViewUtil.isTouchOutside(root, ev)) {
                SoftKeyboardUtil.hideSoftKeyboard(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    //endregion

    //region 初始化
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        Log.d(tag, "initAudioPlayer ")
        // The player callbacks drive the progress display and stop the audition at the end of what
        // the chosen mode would export.
        mHdPlayer.setCallback(object : HdPlayerCallback {
            override fun onCompletion() {
                Log.d(tag, "onCompletion ")
                // Completion also ends any audition in progress.
                onPlayerComplete()
                isAudition = false
            }

            override fun onPrepared() {
                Log.d(tag, "onPrepared ")
            }

            override fun onProcess(process: Float) {
                Log.d(tag, "onProcess $process")
                // Player seconds divided by speed give milliseconds on the source timeline, the
                // unit the selection fields use.
                val progress: Float =
                    secondsToMillisFloat(process / mPlayerSpeed)
                invalidPlayerPosition(progress)
                // region 试音暂停
                if (isAudition) {
                    // Keep mode: the preview stops once it passes the selection end.
                    if (mBinding.saveSelectPartCheckBox.isChecked) {
                        //保留选中
                        if (progress >= mSelectEndTime) {
                            isAudition = false
                            onPausePlayer()
                        }
                    } else {
                        //删除选中
                        if (mEndProgress >= 1f) {
                            //保留左侧
                            if (progress >= mSelectStartTime) {
                                //暂停
                                isAudition = false
                                onPausePlayer()
                            }
                        } else {
                            // Delete mode with a middle selection: when the preview reaches the
                            // deleted range it jumps to the selection end and resumes, skipping
                            // the removed part. If the selection starts at 0 and ends before 1,
                            // nothing here stops the preview; it plays from the selection end
                            // until onCompletion.
                            if (mSelectStartTime > 0f) {
                                //分段
                                // region 分段跳转点
                                if (progress >= mSelectStartTime) {
                                    // isAudition is cleared before resuming, so the jump happens
                                    // once and the tail plays through.
                                    isAudition = false
                                    onPausePlayer()

                                    //跳转到
                                    mHdPlayer.seekTo(
                                        millisFloatToSeconds(mSelectEndTime * mPlayerSpeed)
                                    )

                                    //开始播放
                                    onClickPlayBtn()
                                }
                                // endregion
                            }
                        }
                    }
                }
                //endregion
            }
        })
    }

    /**
     * Wires every control; the speed level starts at 2 in both the slider and
     * playerSpeedViewModel.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        Log.d(tag, "initClickListener ")
        mBinding.setPlayerSetDialogViewModel(playerSpeedViewModel)
        mBinding.speedSeekBar.setDefaultPosition(2)
        playerSpeedViewModel.playerSpeed.set(2)
        //region 点击事件
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Cancel returns every control to the untouched state invalidCancelBtn checks for: rewound
        // player, handles reset in the scope view, keep mode, volume 100, no fades and the default
        // speed.
        mBinding.cancelButton.setOnClickListener {
            onPlayerComplete()
            mBinding.scopeView.cancelChanges()
            mBinding.saveSelectPartCheckBox.isChecked = true
            mBinding.volumeSeekBar.progress = 100
            mBinding.fadeInSeekBar.progress = 0
            mBinding.fadeOutSeekBar.progress = 0
            ToastUtils.showSingleToast(R.string.audio_edit_reset_tips)
            lifecycleScope.launch {
                resetPlayer()
            }
        }

        mBinding.playButton.setOnClickListener {
            // loadComplete is set only when loadAudio finds a positive duration; before that, a
            // press only shows a toast.
            if (loadComplete) onClickPlayBtn()
            else ToastUtils.showToast("正在加载中，请稍后再试")
        }

        mBinding.cutButton.setOnClickListener {
            // 保存剪辑
            trackClickEvent(
                "音频剪辑_编辑页",
                "开始剪辑",
                HdClickType.Button
            )
            onClickCutBtn()
        }

        mBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // The volume percent is shown in fadeOutTitle and sent to the player at once, so
                // the preview reflects it.
                mBinding.fadeOutTitle.text = "$progress%"
                mHdPlayer.setVolume0(progress)
                invalidCancelBtn()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        mBinding.fadeInSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Fade values only label the UI here and reach the audio only in cutAudio; preview
                // playback never gets them.
                mBinding.fadeInText.text = "${progress}s"
                invalidCancelBtn()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        mBinding.fadeOutSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                mBinding.fadeInTitle.text = "${progress}s"
                invalidCancelBtn()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        mBinding.fadeInHelpIcon.setOnClickListener {
            ToastUtils.showSingleToast(R.string.audio_cannot_audition_tips)
        }

        mBinding.fadeOutHelpIcon.setOnClickListener {
            ToastUtils.showSingleToast(R.string.audio_cannot_audition_tips)
        }

        mBinding.setPlayStartTimeIcon.setOnClickListener {
            // Makes the current play position the new start if it lies before the end; the scope
            // view gets it as a fraction of the duration.
            val progress =
                secondsToMillisFloat(mHdPlayer.curTime / mPlayerSpeed)
            if (progress < mSelectEndTime) {
                ToastUtils.showSingleToast(R.string.audio_set_current_play_time_as_start_time)
                mBinding.scopeView.setProgressLeftUnSelect(progress / mAudioDurationMs)
            } else {
                ToastUtils.showSingleToast(R.string.start_time_must_more_than)
            }
        }

        mBinding.setPlayEndTimeIcon.setOnClickListener {
            // Same for the end, which must lie after the start.
            val progress =
                secondsToMillisFloat(mHdPlayer.curTime / mPlayerSpeed)
            if (progress > mSelectStartTime) {
                ToastUtils.showSingleToast(R.string.audio_set_current_play_time_as_end_time)
                mBinding.scopeView.setProgressRightUnSelect(progress / mAudioDurationMs)
            } else {
                ToastUtils.showSingleToast(R.string.end_time_must_less_than)
            }
        }

        // region 滚动跳动
        var progressLeft = 0f
        // The seek bar works in percent from 0 to 100 and moves the left handle, not just the play
        // position; progressLeft is captured by the listener and keeps its value between
        // callbacks.
        mBinding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            private var mStart: Long = 0

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // 两次相减的差值 大于 1 则 改变进度条的值
                if (changeProgress - inceptionProgress >= 1 || changeProgress - inceptionProgress <= -1) {
                    progressLeft = mBinding.seekBar.progress.toFloat() / 100f
                    // 之前左边的进度条
                    inceptionProgress = changeProgress
                    // The left handle must stay before the right one: at or past mEndProgress it
                    // is pulled back 0.1 percent point, so 50 with an end of 0.5 gives 0.499.
                    if (progressLeft >= mEndProgress) {
                        progressLeft =
                            (mBinding.seekBar.progress.toFloat() - 0.1f) / 100f
                    }
                    // 设置新的左边的进度条值
                    mBinding.scopeView.setProgressLeftUnSelect(progressLeft)
                    // 调整播放器的值
                    onClickTouchScopeView(progressLeft)
                }
                // The time label follows progressLeft in milliseconds, truncated to a whole
                // number.
                mBinding.tvPlayTime.text = formatFloatWithTenths(
                    (progressLeft * mAudioDurationMs).toInt().toFloat()
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 记录开始时间
                mStart = System.currentTimeMillis()
            }

            // A touch shorter than 200 ms counts as a tap and lands 2 percent points further
            // right: a tap at 40 gives 0.42, a drag ending at 40 gives 0.40. inceptionProgress is
            // synced so the next change check starts from there.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 小于 200 的滚动为点击事件
                val startProgressLeft: Float = if (System.currentTimeMillis() - mStart < 200) {
                    (seekBar.progress.toFloat() + 2.0f) / 100f
                } else {
                    seekBar.progress.toFloat() / 100f
                }
                mBinding.scopeView.setProgressLeftUnSelect(startProgressLeft)
                inceptionProgress = (startProgressLeft * 100).toInt()
                onClickTouchScopeView(startProgressLeft)
            }

            private fun onClickTouchScopeView(progress: Float) {
                // The fraction becomes milliseconds divided by speed and rounded, then multiplied
                // by speed for the seek; at speed 1, 0.25 of a 60000 ms track seeks to 15000 ms.
                mHdPlayer.seekTo(
                    millisFloatToSeconds(
                        (progress * mAudioDurationMs / mPlayerSpeed).roundToInt() * mPlayerSpeed
                    )
                )
                invalidPlayerPosition()
            }
        })
        // endregion

        mBinding.saveSelectPartCheckBox.setOnCheckedChangeListener { button, isChecked ->
            mBinding.delSelectPartCheckBox.isChecked = !isChecked
            // The two boxes mirror each other; CompoundButton notifies only on a real change, so
            // the echo from the other box stops after one round. Each change recomputes the output
            // length.
            calCropTime()
        }

        mBinding.delSelectPartCheckBox.setOnCheckedChangeListener { button, isChecked ->
            mBinding.saveSelectPartCheckBox.isChecked = !isChecked
            calCropTime()
        }

        // The chosen level is stored in the view model, and applySpeedLevel runs in a coroutine.
        mBinding.speedSeekBar.setChangeCallbackListener { level ->
            playerSpeedViewModel.playerSpeed.set(level)
            lifecycleScope.launch {
                applySpeedLevel(this@AudioEditorActivity, level)
            }
        }

        // All four step buttons share onOperaClick, which tells them apart by view id.
        mBinding.addStartTimeIcon.setOnClickListener(::onOperaClick)
        mBinding.reduceStartTimeIcon.setOnClickListener(::onOperaClick)
        mBinding.addEndTimeIcon.setOnClickListener(::onOperaClick)
        mBinding.reduceEndTimeIcon.setOnClickListener(::onOperaClick)

        mBinding.auditionButton.setOnClickListener {
            // Audition runs only if something would remain. Keep mode starts at the selection
            // start; delete mode with the selection at 0 starts at its end; delete mode with a
            // later start begins at 0 and leaves the stop or skip to onProcess. Deleting
            // everything clears isAudition, so nothing plays.
            if (calCropTime()) {
                isAudition = true
                // Pausing first makes the later onClickPlayBtn start playback instead of toggling
                // it off.
                if (mBinding.playButton.isPlaying) {
                    onPausePlayer()
                }
                if (mBinding.saveSelectPartCheckBox.isChecked) {
                    //保留选中
                    mHdPlayer.seekTo(millisFloatToSeconds(mSelectStartTime * mPlayerSpeed))
                } else {
                    //删除选中
                    if (mStartProgress <= 0f) {
                        if (mEndProgress < 1f) {
                            //分段
                            mHdPlayer.seekTo(millisFloatToSeconds(mSelectEndTime * mPlayerSpeed))
                        } else {
                            isAudition = false
                        }
                    } else {
                        //分段
                        mHdPlayer.seekTo(0f)
                    }
                }
                if (isAudition) {
                    onClickPlayBtn()
                }
            }
        }

        //endregion
    }

    private fun onOperaClick(view: View) {
        // Steps a handle by 100 ms, clamped so the start never passes the end, the end never
        // precedes the start, and both stay between 0 and the duration; a start of 15000 with the
        // end at 15050 becomes 15050.
        val mDuration = mAudioDurationMs.toFloat()
        when (view.id) {
            R.id.iv_opera_add_start_time -> {
                var startProgressLeft = (mSelectStartTime + 100).coerceAtMost(mSelectEndTime)
                mBinding.scopeView.setProgressLeftUnSelect(startProgressLeft / mDuration)
            }

            R.id.iv_opera_reduce_start_time -> {
                var startProgressLeft = (mSelectStartTime - 100).coerceAtLeast(0f)
                mBinding.scopeView.setProgressLeftUnSelect(startProgressLeft / mDuration)
            }

            R.id.iv_opera_add_end_time -> {
                var endProgressRight =
                    (mSelectEndTime + 100).coerceAtMost(mDuration)
                mBinding.scopeView.setProgressRightUnSelect(endProgressRight / mDuration)
            }

            R.id.iv_opera_reduce_end_time -> {
                var endProgressRight =
                    (mSelectEndTime - 100).coerceAtLeast(mSelectStartTime)
                mBinding.scopeView.setProgressRightUnSelect(endProgressRight / mDuration)
            }

            else -> {}
        }
    }

    /**
     * The unique name lookup runs in a coroutine, so the title text, hint and listeners are set
     * after it returns, while the two click listeners at the end are attached at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        Log.d(tag, "initTitleBar ")
        mBinding.scopeView.setListener(this)
        lifecycleScope.launch {
            mTempFileName = fileNameBuilder.getUniqueName(mFile.nameWithoutExtension).nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(mTempFileName)
            mBinding.titleBar.titleBarText.hint = mTempFileName
            InputViewUtil.setEditFocusable(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit_audio)
            mBinding.titleBar.titleBarText.isFocusable = true
            InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            // The watcher is added after the first setText, so only user edits reach mOutFileName;
            // leaving the title without typing passes an empty name to verFileName, which restores
            // mTempFileName.
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s.toString().trim { it <= ' ' })) {
                        ToastUtils.showToast(getString(R.string.file_name_need))
                    }
                    mOutFileName = s.toString().trim()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Losing focus checks the typed name and shows the edit button again.
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) { //选择状态
                    mBinding.titleBar.titleBarText.setSelection(
                        mBinding.titleBar.titleBarText.text.toString().length
                    ) //光标移到文本末尾
                } else {
                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    verFileName(mOutFileName)
                    InputViewUtil.setEditFocusable(mBinding.titleBar.titleBarText, true)
                }
            }
        }


        mBinding.titleBar.btnEdit.clickWithDebounce { editName() }
        mBinding.titleBar.titleBarText.clickWithDebounce { editName() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        SoftKeyboardWatcher.watch(this, object : SoftKeyboardWatcher.SoftKeyboardCallback {
            override fun onSoftKeyBoardShow(softKeyboardHeight: Int) {}

            override fun onSoftKeyBoardShowByFocusedChange(view: View?) {}

            // However the keyboard is hidden, the title stops being editable.
            override fun onSoftKeyBoardHide(oldSoftKeyboardHeight: Int) {
                //光标消失
                InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            }
        })
    }


    /**
     * 加载音频
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        Log.d(tag, "loadAudio ")
        lifecycleScope.launch {
            // The duration is read right after the resource is set. A positive value seeds the end
            // time, unlocks playback and gives the scope view its length; 0 or less shows the
            // parse error dialog and skips the waveform.
            mHdPlayer.setPlayResource(mAudioFilePath)
            mAudioDurationMs = secondsToMillis(mHdPlayer.duration)
            if (mAudioDurationMs > 0) {
                mSelectEndTime = mAudioDurationMs.toFloat()
                loadComplete = true
                mBinding.cropModeTitle.text =
                    formatFloatWithTenths(mHdPlayer.duration * 1000)
                mBinding.cropTimeTitle.text =
                    formatFloatWithTenths(mHdPlayer.duration * 1000)
                mBinding.cropSpeedTitle.text = formatFloatWithTenths(mSelectEndTime)
                mBinding.fadeOutText.text = mBinding.cropSpeedTitle.text
                Log.d(tag, "loadAudio mAudioDurationMs :$mAudioDurationMs")
                mBinding.scopeView.setDuration(mAudioDurationMs)
                invalidCancelBtn()
            }
            if (mAudioDurationMs <= 0L) {
                showErrorParseTipDialog(getString(R.string.audio_parse_fail_try_reload))
                return@launch
            }
            // A VirtualAudio separate from mVirtualAudio reads the wave data on the IO dispatcher,
            // leaving the export timeline untouched; the waveform is then drawn on Main.
            val virtualAudio = VirtualAudio(this@AudioEditorActivity)
            virtualAudio.addMusic(mAudioFilePath)
            val data = ArrayList<Float>()
            withContext(Dispatchers.IO) {
                data.loadWaveData(virtualAudio, this@AudioEditorActivity)
            }
            launch(Dispatchers.Main) {
                showWaveform(data)
            }
        }
    }

    fun loadIntent() {
        Log.d(tag, "loadIntent ")
        // key.data is required: the !! throws NullPointerException when it is absent.
        mAudioFilePath = intent.getStringExtra("key.data")!!
        // key.hdname falls back to statistic_empty.
        hdName =
            intent.getIntExtra("key.hdname", R.string.statistic_empty)
        mFile = File(mAudioFilePath)

        mBinding.playButton.setPlayingImg(R.drawable.ico_zanting_audio)
        mBinding.playButton.setPauseImg(R.drawable.ico_kaishi)

        Log.d(tag, "" + mAudioFilePath)
        trackFileDefaults(
            templateName = "音频剪辑",
            io = HdIO.Input,
            path = mAudioFilePath,
            templateId = 0,
            taskResult = HdTaskResult.Success
        )
    }
    //endregion

    // region ScopeViewListener

    override fun onLeftProgressChanged(startProgress: Float) {
        // Both handle callbacks turn the fraction into milliseconds, so 0.25 of a 60000 ms track
        // gives 15000 ms, then update the labels and recompute the output length and cancel state.
        mNeedSetAudioUrl = true
        mStartProgress = startProgress
        mSelectStartTime = mStartProgress * mAudioDurationMs
        mBinding.cropVolumeTitle.text = formatFloatWithTenths(mSelectStartTime)
        mBinding.cropTimeText.text = formatFloatWithTenths(mSelectStartTime)
        calCropTime()
        invalidCancelBtn()
    }

    override fun onRightProgressChanged(endProgress: Float) {
        mNeedSetAudioUrl = true
        mEndProgress = endProgress
        mSelectEndTime = mEndProgress * mAudioDurationMs
        mBinding.cropModeTitle.text = formatFloatWithTenths(mSelectEndTime)
        mBinding.cropSpeedTitle.text = formatFloatWithTenths(mSelectEndTime)
        calCropTime()
        invalidCancelBtn()
    }

    override fun onDrag(isDragging: Boolean, isDragLeft: Boolean) {

    }

    //endregion

    //region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while editing.
        ScreenUtils.keepScreenOn(window)

        mBinding = ActivityAudioEditorBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The path is read here, before the ON_CREATE observers (title, audio) that use it: those run
        // in no set order among themselves.
        loadIntent()
        trackPageView("音频剪辑_编辑页")

        // System back and the title bar back button both reach onBackPressedHandler through this
        // callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedHandler()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops playback when the screen goes to the background.
        onPausePlayer()
    }

    override fun onDestroy() {
        Log.d(tag, "onDestroy ")
        // Notifies the cut model and stops the player before the base class finishes destruction.
        audioCutModel.onActivityDestroy()
        mHdPlayer.stop()
        super.onDestroy()
    }


    override fun onAudioCutModelComplete(item: AudioReviewArgItem) {
        trackFileDefaults(
            templateName = "音频剪辑",
            io = HdIO.Output,
            path = item.filePath,
            templateId = 0,
            taskResult = HdTaskResult.Success
        )
        // Both temporary part files are deleted whether or not a two-part cut used them.
        destFileLeft.safeDelete()
        destFileRight.safeDelete()
        fixAudioRecordNoVoice(this)
        // Marks the free trial as used; isFree in this instance is not read again, but a new
        // instance of this screen reads the new value.
        SharedPrefs.putBoolean2(freeLocalKey, false)
        RouteNavigator.openHomeWithPosition(this, 1)
    }

    override fun onAudioCutModelFail() {
        destFileLeft.safeDelete()
        destFileRight.safeDelete()
    }

    override fun onExitPress() {
        fixAudioRecordNoVoice(this)
        // Any export in progress is cancelled before the activity finishes.
        mVirtualAudio.cancelExport()
        finish()
    }
    //endregion
}
