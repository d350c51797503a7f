/*
 * Drives a screen that previews and mixes a list of audio items handed over through
 * transientDataProvider. Two AudioPlayer instances run side by side. mHdPlayer plays the combined
 * mix that configBuild builds from each item's trim bounds and volume, using the long, short and
 * repeat mode settings. itemHdPlayer previews one list item at a time and writes its progress back
 * into that item for the adapter. Any change to the items, the mode or the trims rebuilds the mix,
 * and setOnPlayClickListener and onPausePlayer keep the two players from running over each other.
 * The title bar edits the output name, which is checked against recorded files before mDestFile is
 * renamed; the mix button passes the list, mDestFile and the player to AudioMixingModel.doMixing,
 * either because a feature flag is set or through a one-time free trial.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.audio.AudioPlayer
import app.ralletia.RouteNavigator
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.AudioMixAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioMergeFileSelectUseCase
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.WaveBean
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.ListFileExtItemCase
import com.solnero.androidvideochanger.audioconvertabout.utils.DateTimeUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.fixAudioRecordNoVoice
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioMixingModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel
import com.solnero.androidvideochanger.databinding.ActivityAudioMixingBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.dialog.DialogArg
import com.solnero.androidvideochanger.record.dialog.ThreeButtonDialog
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.FileRecordUtil
import com.solnero.androidvideochanger.record.utils.ScreenUtils
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.millisFloatToSeconds
import com.solnero.androidvideochanger.record.utils.millisToSecondsFloat
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import com.solnero.sensors.bean.HdClickType
import com.alvaza.Music
import app.input.SoftKeyboardHooks
import app.input.SoftKeyboardUtil
import app.input.SoftKeyboardWatcher
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.PlayerListener
import app.settings.FeatureFlags
import app.media.io.StoragePaths
import app.toast.PrefsStore
import app.toast.ToastUtils2
import app.viewutil.InputViewUtil
import app.viewutil.clickWithDebounce
import app.viewutil.getLowerCaseExtension

/**
 * 音频混合页
 */
class AudioMixingActivity : BaseActivity(), AudioMixingModel.AudioMixingCallback, AudioMixAdapter.OnItemClickListener {
    /**
     * Plays the combined mix. configBuild resets it and fills it with one Music per item, and the
     * bottom seek bar and play button control it.
     */
    private val mHdPlayer = AudioPlayer()
    private lateinit var loadingDialog: FfmpegProgressDialog
    /**
     * True while the user drags the bottom seek bar, so player progress callbacks stop overwriting
     * the bar and the time text until the drag ends.
     */
    private var isDragSeek = false
    internal lateinit var mBinding: ActivityAudioMixingBinding
    /**
     * Output file for the mix. initTitleBar replaces it with a unique generated name, and
     * verFileName replaces it again when the title is renamed.
     */
    private var mDestFile: File = File("")
    private lateinit var mCancelDialog: OkCancelDialog
    /**
     * Live text of the title field, written on every edit and checked by verFileName when the
     * field loses focus.
     */
    internal var mOutFileName = ""
    /**
     * Music objects currently added to mHdPlayer, kept so that volume changes can be applied
     * without a rebuild.
     */
    private var musicList = ArrayList<Music>()
    /**
     * Item last started on itemHdPlayer. It stays set after playback stops, so callers check
     * isMixingPlaying to learn whether it is still playing.
     */
    private var currentItem: FileExtItem? = null // 当前播放item
    var adapter: AudioMixAdapter = AudioMixAdapter()            // 适配器
    var viewModel: AudioMixingModel = AudioMixingModel()
    /**
     * Item whose waveform result is awaited. The wave observer in onCreate fills it, then
     * sheduleWave picks the next item that has no waveform.
     */
    private var waveCurrentItem: FileExtItem? = null
    var waveViewModel: WaveViewModel = WaveViewModel()
    /**
     * True only while the left trim handle is being dragged; it suppresses progress updates from
     * itemHdPlayer.
     */
    private var isDragingLeft = false
    /**
     * Last accepted file name. verFileName restores the title to it when a new name is empty or
     * already taken.
     */
    private var mTempFileName = ""
    /**
     * Passed unchanged to doMixing. getIntentData overwrites this default with the value carried
     * in the incoming arguments.
     */
    private var hdName = R.string.statistic_empty
    private val fileNameBuilder by lazy { FileNameBuilder() }
    /**
     * True selects long mode, where the timeline follows the longest trimmed item; false selects
     * short mode, where every item is cut to the shortest.
     */
    private var isModeLongChecked = true
    /**
     * Items removed from the list on this screen, returned to the caller in the result intent
     * under deleteList.
     */
    private val deleteList  = ArrayList<FileExtItem>()
    /**
     * Created on first show; its listener receives this activity so it can handle the choices of
     * the unsaved-exit prompt.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            DialogArg(
                R.string.exit_dialog_audiomixing_not_save,
                R.array.text2voice_exit_dialog),
            AudioMixingExitDialogListener(this)
        )
    }
    /**
     * Preference key set once the free trial mix has been used. After that, the mix button opens
     * the cashier instead of the trial prompt.
     */
    private val ONLY_USE_ONCE ="ONLY_USE_ONCE_MIX"
    /**
     * When false, setOnPlayClickListener leaves the mix player running. onClickPlayBtn clears it
     * around its own call so that it can toggle the mix itself.
     */
    private var needPause = true

    /**
     * Uses mBinding, so it must run after onCreate has inflated the binding.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        //标题返回
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        //关闭当前页，返回上一页
        mBinding.addAudioText.setOnClickListener {
            // Pauses the mix, then marks the current item as playing so that
            // setOnPlayClickListener takes its stop branch and no item preview keeps running after
            // the screen closes.
            mHdPlayer.getPlayer()?.pause()
            currentItem?.let {
                it.isMixingPlaying = true
                setOnPlayClickListener(it)
            }
            SensorsReporter.trackClickEvent("音频混合", "添加音频", HdClickType.Button)
            val intent = Intent()
            // Same result as onExitPress: result code 22 carrying the removed items.
            intent.putExtra("deleteList",deleteList)
            setResult(22, intent)
            finish()
        }
        mBinding.longModeImage.setOnClickListener {
            modeLongClick()
        }
        mBinding.longModeText.setOnClickListener {
            modeLongClick()
        }
        mBinding.shortModeImage.setOnClickListener {
            modeShortClick()
        }
        mBinding.shortModeText.setOnClickListener {
            modeShortClick()
        }
        // Toggling repeat changes only the timeline ranges, but the whole mix is rebuilt.
        mBinding.switchButton.setOnCheckedChangeListener { _, _ ->
            configBuild()
            invalidCancelBtn()
        }
        //拖动播放器进度条
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the time text. Progress is read as a percentage of the
                // player's duration: 25 on a 60 second mix shows 15 seconds.
                if (fromUser) {
                    val p = progress / 100.0f
                    mBinding.playTimeText.text = TimeUtils.formatClampedSeconds(
                        secondsToMillis(p * mHdPlayer.getPlayer()!!.duration)
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeek = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeek = false
                //对播放器进行seek
                mHdPlayer.getPlayer()?.let {
                    val p = seekBar!!.progress.toFloat()
                    it.seekTo(p * mHdPlayer.getPlayer()!!.duration / 100.0f)
                }

                // Starts the player again after the seek if it reports that it is playing.
                if (mHdPlayer.isPlaying()) {
                    mHdPlayer.getPlayer()?.start()
                }
            }
        })

        mBinding.auditionLayout.setOnClickListener {
            onClickPlayBtn()
        }
        mBinding.cutButton.setOnClickListener {
            SensorsReporter.trackClickEvent("音频混合", "开始混音", HdClickType.Button)

            // With the feature flag set, the mix runs at once. Otherwise the first use goes
            // through the free-trial prompt, and later uses open the cashier.
            if(FeatureFlags.isFeatureThree()){
                onPausePlayer()

                mHdPlayer.getPlayer()?.let {
                    // Mixing needs the player, so nothing is mixed if mHdPlayer returns none.
                    viewModel.doMixing(this, this.adapter.data, mDestFile, it, hdName)
                }
                reportMixingEvent(adapter.data)
            }else{
                if(PrefsStore.getBoolean(ONLY_USE_ONCE)){
                    RouteNavigator.openCashier(this@AudioMixingActivity, "音频混合", "音频混合")
                }else{
                    continueUseFree()
                }
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initHdPlayerCallBack() {
        mHdPlayer.setPlayerListener(object : PlayerListener {
            override fun onPrepared() {
            }

            override fun onProcess(progress: Float) {
                //拖动进度的话,player的进度就不设置
                if (!isDragSeek) {
                    invalidPlayerPosition(progress)
                }
            }

            override fun onCompletion() {
                // At the end, the mix is rewound and paused rather than released, so it can be
                // played again without a rebuild.
                onPlayerComplete()
            }
        })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        SoftKeyboardWatcher.watch(this, object : SoftKeyboardWatcher.SoftKeyboardCallback {
            override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                // Hiding the keyboard locks the title field against edits again.
                InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            }

            override fun onSoftKeyBoardShow(keyboardHeight: Int) {
            }
            override fun onSoftKeyBoardShowByFocusedChange(focusView: View?) {
                // Passes the newly focused view to SoftKeyboardHooks together with this callback.
                SoftKeyboardHooks.bindCallback(this, focusView)
            }
        })
    }


    /**
     * 点击titleBar编辑按钮或文件名，编辑文件名
     */
    private fun editName() {

        // Unlocks the field and hides the edit button until focus leaves, then focuses the field
        // and opens the keyboard. The focus listener in initTitleBar moves the cursor to the end.
        InputViewUtil.setEditable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        InputViewUtil.setFocusable(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showKeyboard(this, mBinding.titleBar.titleBarText)
    }

    /**
     * 核心函数---混音数据初始化生成vecore music List
     */
    internal fun configBuild() {
        // Pauses, stops and resets the player and clears musicList, so each call replaces the
        // whole mix and does not add to the previous one.
        onPausePlayer()
        musicList.clear()
        mHdPlayer.stop()
        mHdPlayer.getPlayer()?.reset()
        // maxLength ends as the longest trimmed length and maxTime as the shortest. Each item's
        // trimmed length is its kept fraction (rightProgress minus leftProgress) scaled by
        // audioLength. For trimmed lengths 30, 12 and 20, maxLength is 30 and maxTime is 12.
        var maxLength = 0f
        var maxTime = 0f

        for (s in adapter.data) {
            val time = s.rightProgress - s.leftProgress
            // A value of zero is treated as unset, so the next item's length replaces it.
            if (maxTime == 0f) {
                maxTime = s.audioLength * millisFloatToSeconds(time)
            }
            if (maxLength == 0f)
                maxLength = s.audioLength * millisFloatToSeconds(time)
            if (maxLength < s.audioLength * millisFloatToSeconds(time)) {
                maxLength = s.audioLength * millisFloatToSeconds(time)
            }
            if (maxTime > s.audioLength * millisFloatToSeconds(time)) {
                maxTime = s.audioLength * millisFloatToSeconds(time)
            }
        }
        for (s in adapter.data) {

            // Items with no known length get no Music and take no part in the mix.
            if (s.audioLength > 0) {
                val music = mHdPlayer.getPlayer()?.createMusic(s.filePath)
                if (music != null) {
                    // Volume goes straight into the mix factor, and setOnVolumeSeekListener later
                    // changes it in place. The source time range keeps only the part between the
                    // two trim fractions of audioLength.
                    music.mixFactor = s.volume
                    //裁剪
                    music.setTimeRange(
                        s.leftProgress * millisToSecondsFloat(s.audioLength),
                        s.rightProgress * millisToSecondsFloat(s.audioLength)
                    )
                    // Long mode with repeat stretches every item's timeline to maxLength. Long
                    // mode without repeat keeps each item's own trimmed length. Short mode cuts
                    // every item to maxTime, so with trims of 30 and 12 both items play for 12.
                    if (isModeLongChecked) {
                        if (mBinding.switchButton.isChecked) {
                            // The repeat statistic is sent on every rebuild in this mode, once for
                            // each item that gets a Music.
                            val name = resources.getString(R.string.statistic_audio_mixing)
                            val statistic = resources.getString(R.string.statistic_audio_short_repeat)
                            SensorsReporter.trackClickEvent(name, statistic, HdClickType.Button)
                            //最长模式重复
                            music.setTimelineRange(0f, maxLength)
                        } else {
                            //最长模式不重复
                            music.setTimelineRange(
                                0f,
                                (s.rightProgress - s.leftProgress) * millisToSecondsFloat(s.audioLength)
                            )
                        }
                    } else {
                        //短的模式
                        music.setTimelineRange(0f, maxTime)
                    }
                    // An item the player rejects is reported by a toast and left out of musicList,
                    // while the other items still play.
                    try {
                        mHdPlayer.getPlayer()?.addMusic(music)
                        musicList.add(music)
                    } catch (e: Exception) {
                        ToastUtils2.showToast("无法添加音频：" + File(s.filePath).name)
                    }

                }
            }
        }

        // The shown duration follows the mode: the longest trimmed length in long mode, the
        // shortest in short mode.
        if (isModeLongChecked) {
            mBinding.playDurationText.text = TimeUtils.formatClampedSeconds(secondsToMillis(maxLength))
        } else {
            mBinding.playDurationText.text = TimeUtils.formatClampedSeconds(secondsToMillis(maxTime))
        }

        // The rebuilt mix starts at zero, so the bar, the time text and the button label go back
        // to their initial state.
        mBinding.seekBar.progress = 0
        mBinding.playTimeText.text = TimeUtils.formatClampedSeconds(0L)
        mBinding.auditionButton.setText(R.string.audio_crop_audition)
        // build() is called last, after every Music has been added.
        mHdPlayer.getPlayer()?.build()
    }

    /**
     * 设置列表条目播放器的回调，刷新条目的播放进度
     */
    private fun initItemHdPlayer() {
        // itemHdPlayer previews one list item at a time; its callbacks write into currentItem and
        // refresh that row.
        itemHdPlayer.setPlayerListener(object : PlayerListener {
            override fun onPrepared() {
            }

            override fun onProcess(progress: Float) {
                // While the left handle is dragged, updates are skipped so they do not fight the
                // handle's own position.
                if (!isDragingLeft) {
                    // Progress comes in seconds and audioLength in milliseconds, so progress *
                    // 1000 / audioLength gives the played fraction. For example, 3 s into a 12000
                    // ms file gives 0.25, which can be compared with the trim fractions.
                    currentItem?.isMixingPlaying = true
                    //刷新当前播放item
                    currentItem?.playProgress = progress * 1000.0f / currentItem?.audioLength!!
                    //到了裁剪点，暂停播放，刷新状态
                    if (currentItem?.playProgress!! >= currentItem?.rightProgress!!) {
                        // Reaching the right trim bound counts as the end: playback stops and the
                        // completion reset below runs.
                        itemHdPlayer.stop()
                        onCompletion()
                    }
                    adapter.notifyItemChanged(adapter.data.indexOf(currentItem))
                }
            }

            override fun onCompletion() {
                // On completion the item shows as stopped and its progress returns to the left
                // trim bound, so the next play starts there.
                currentItem?.isMixingPlaying = false
                currentItem?.let { it.playProgress = it.leftProgress }
                adapter.notifyItemChanged(adapter.data.indexOf(currentItem))
            }

        })
    }

    private fun initModel() {
        // Both dialogs go to the view model through initView. mCancelDialog is also reused here
        // for the delete confirmation.
        mCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        viewModel.initView(this, mCancelDialog, loadingDialog)
    }

    private fun invalidCancelBtn() {
        // Mixing needs at least two items, so the button is enabled only when more than one item
        // is listed.
        mBinding.cutButton.isEnabled = adapter.getItemCount() > 1
        mBinding.auditionButton.setText(R.string.audio_crop_audition)
        //当data.size==0时
        if (adapter.data.isEmpty()) {
            mBinding.auditionLayout.isEnabled = false
            mBinding.seekBar.isEnabled = false
            mBinding.seekBar.alpha = 0.3f
            mBinding.auditionImage.setBackgroundResource(R.drawable.ic_play_enable)
            mBinding.auditionButton.setTextColor( Color.parseColor("#301675FE"))
        } else {
            mBinding.auditionLayout.isEnabled = true
            mBinding.seekBar.isEnabled = true
            mBinding.seekBar.alpha = 1.0f
            mBinding.auditionImage.setBackgroundResource(R.drawable.ic_play)
            mBinding.auditionButton.setTextColor(Color.parseColor("#1675FE"))
        }
        emptyView()
    }


    private fun invalidPlayerPosition(progress: Float) {
        // progress is in seconds, the same unit as the player's duration. At 15 seconds of 60, the
        // bar is set to 25.
        mBinding.playTimeText.text = TimeUtils.formatClampedSeconds(secondsToMillis(progress))
        mBinding.seekBar.progress =
                (progress * 100 / mHdPlayer.getPlayer()!!.duration).toInt()
    }

    internal fun mExitSaveDialogDimiss() {
        DialogUtil2.dismissDialog(exitDialog)
    }

    private fun modeLongClick(){
        // Selecting the mode that is already active does nothing, so no rebuild runs.
        if(isModeLongChecked==true){
            return
        }
        isModeLongChecked=true
        mBinding.shortRepeatText.setTextColor(Color.parseColor("#333333"))
        mBinding.longModeImage.setImageResource(R.drawable.ic_check_selected)
        mBinding.shortModeImage.setImageResource(R.drawable.ic_check_unselect)
        // Long mode enables the repeat switch again after short mode locked it.
        mBinding.switchButton.isEnabled = true
        mBinding.switchButton.setBackgroundResource(R.drawable.setting_checkbox_zh)
        configBuild()
        invalidCancelBtn()
    }

    private fun modeShortClick(){
        if(isModeLongChecked==false){
            return
        }
        isModeLongChecked = false
        mBinding.shortRepeatText.setTextColor(Color.parseColor("#30333333"))
        mBinding.shortModeImage.setImageResource(R.drawable.ic_check_selected)
        mBinding.longModeImage.setImageResource(R.drawable.ic_check_unselect)
        // Repeat applies only to long mode, so the switch is cleared and locked. Unchecking fires
        // the switch listener, which also rebuilds if the switch was checked.
        mBinding.switchButton.isChecked = false
        mBinding.switchButton.isEnabled = false
        mBinding.switchButton.setBackgroundResource(R.drawable.setting_checkbox_en)
        configBuild()
        invalidCancelBtn()

    }
    /**
     * 点击底部播放按钮
     */
    private fun onClickPlayBtn() {
        // With needPause false, setOnPlayClickListener does not pause the mix. Marking the item as
        // playing sends it down the stop branch, so any item preview stops before the mix is
        // toggled.
        needPause = false
        if (currentItem != null) {
            currentItem?.isMixingPlaying = true
            setOnPlayClickListener(currentItem!!)
        }
        needPause = true

        // Toggle: a playing mix pauses, with the label set to continue; otherwise the mix starts
        // and the label reads pause.
        if (mHdPlayer.isPlaying()) {
            onPausePlayer()
        } else {
            mHdPlayer.getPlayer()?.start()
            mBinding.auditionButton.setText(R.string.audio_crop_audition_pause)
            mBinding.auditionImage.setBackgroundResource(R.drawable.ic_pause)
            SensorsReporter.trackClickEvent("音频混合", "试听", HdClickType.Button)
        }
    }


    /**
     * 暂停当前播放
     */
    private fun onPausePlayer() {
        // Does nothing unless the mix is actually playing, so the label switches to continue only
        // after real playback.
        if (mHdPlayer.getPlayer() != null && mHdPlayer.getPlayer()!!.isPlaying()) {
            mHdPlayer.getPlayer()?.pause()
            mBinding.auditionImage.setBackgroundResource(R.drawable.ic_play)
            mBinding.auditionButton.setText(R.string.audio_crop_audition_continue)
        }
    }

    /**
     * 底部播放完成,重置状态
     */
    private fun onPlayerComplete() {
        // Seeks to the start before pausing, so the next start plays from zero.
        mHdPlayer.seek(0f)
        invalidPlayerPosition(0f)
        mHdPlayer.getPlayer()?.pause()
        mBinding.auditionButton.setText(R.string.audio_crop_audition)
        mBinding.auditionImage.setBackgroundResource(R.drawable.ic_play)
    }


    /**
     * 拼接参与混合的各音频格式
     */
    private fun reportMixingEvent(list: List<FileExtItem>) {
        // Joins the lowercase file extensions in list order with plus signs; an mp3 followed by a
        // wav gives mp3+wav.
        var mixVoice = ""
        for (extItem in list) {
            if (mixVoice.length == 0) {
                mixVoice += File(extItem.filePath).getLowerCaseExtension()
            } else {
                mixVoice += "+" + File(extItem.filePath).getLowerCaseExtension()
            }
        }
    }

    /**
     * 逐条处理波纹
     */
    private fun sheduleWave() {
        // Only the first item without a waveList is chosen. If every item has one, waveCurrentItem
        // stays unchanged, which is null when the call comes from the wave observer.
        var hasSheduled = false
        for (s in adapter.data) {
            if (s.waveList == null) {
                if (!hasSheduled) {
                    waveCurrentItem = s
                    hasSheduled = true
                }
            }
        }
    }

    private fun showExitDialog() {
        DialogUtil2.showDialog(exitDialog)
    }

    /**
     * 判断文件名是否存在已有的名称中
     * 不存在,更新最新编辑文件名
     * 存在,提示存在重复名称
     */
    private fun verFileName(fileName: String) {
        // An empty name counts as taken, so the title falls back to mTempFileName.
        var nameExists = TextUtils.isEmpty(fileName)
        // Candidate path in the music directory, always with .mp3 appended.
        val f = "${StoragePaths.getMusicDir()}${File.separator}${fileName}.mp3"

        // A file that has a record counts as the name being taken; both the music
        // directory and the private files directory are checked.
        if (FileRecordUtil.isFileRecorded(f)) {//输出目录中的文件
            nameExists = true
            // No toast appears when the candidate is the current destination, meaning the name was
            // left unchanged.
            if (f != mDestFile.absolutePath) {//排除文件名没有修改的情况
                ToastUtils2.showToast(this.getString(R.string.file_name_exist))
            }
        }
        // The same name in the app's private files directory is also treated as taken.
        val p = "${this.filesDir}${File.separator}${fileName}.mp3"
        if (FileRecordUtil.isFileRecorded(p)) {//私有目录中的文件
            nameExists = true
            if (f != mDestFile.absolutePath) {//排除文件名没有修改的情况
                ToastUtils2.showToast(this.getString(R.string.file_name_exist))
            }
        }
        // On a clash, the title is restored. Otherwise the new name is kept and mDestFile is
        // renamed within its own folder, keeping its extension: /x/a.mp3 with the name b becomes
        // /x/b.mp3.
        if (nameExists) {
            mBinding.titleBar.titleBarText.setText(mTempFileName)
        } else {
            //记录新的文件名
            mTempFileName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = mTempFileName
            // 修改后的文件路径
            val path = mDestFile.absolutePath
            val replaceFile = File(File(path).parent, mTempFileName + mDestFile.name.substring(mDestFile.nameWithoutExtension.length))
            mDestFile = replaceFile
        }
    }

    /**
     * 按下时，若触点落在标题栏内则收起软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Only while the title has focus; the keyboard is hidden only when the press is inside
            // the title container.
            if (mBinding.titleBar.titleBarText.hasFocus()) {
                if (v != null) {
                    if (InputViewUtil.isTouchInside(mBinding.titleBar.rootContainer, ev)) {
                        SoftKeyboardUtil.hideSoftKeyboard(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this window is shown.
        ScreenUtils.keepScreenOn(window)
        // mBinding is assigned inside the inflate block, before the rest of onCreate uses it.
        setContentView(ActivityAudioMixingBinding.inflate(layoutInflater).run {
            mBinding = this
            root
        })
        //与viewmodel绑定
        initModel()
        //初始化recyclerview
        mBinding.recyclerView.adapter = adapter

        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //初始化item播放器
        initItemHdPlayer()

        // Waveform results come back one at a time. Each result goes to waveCurrentItem if that
        // item is still in the list, then the next item without a waveform is picked. A result for
        // a removed item is dropped.
        waveViewModel.waveDataLive.observe(this, Observer {
            val waveBean = it as WaveBean
            // 代表当前等待波纹的bean
            var currentWaveBean: FileExtItem?
            if (waveCurrentItem != null) {
                val pos = adapter.data.indexOf(waveCurrentItem)
                if (pos != -1) { // 且在适配器的列表中存在
                    currentWaveBean = waveCurrentItem
                    currentWaveBean?.waveList = waveBean.waveList
                    currentWaveBean?.maxV = waveBean.maxV
                    adapter.notifyItemChanged(pos)
                }
                waveCurrentItem = null
                sheduleWave()
            }
        })
        // Loads the list last, after the adapter, the item player and the wave observer are in
        // place.
        getIntentData()
    }

    override fun onDestroy() {
        // Both players are stopped before the activity is destroyed.
        mHdPlayer.stop()
        itemHdPlayer.stop()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {

        // The name setup runs in a coroutine tied to the activity lifecycle, while the click
        // listeners below are set at once.
        lifecycleScope.launch {

            // Default output name: a unique name built from the mix prefix and today's date in
            // yyMMdd form.
            mDestFile = fileNameBuilder.getUniqueName("混合" + DateTimeUtils.stampToDate(System.currentTimeMillis(), "yyMMdd"))
            // The intent must carry a fileName extra. A non-empty value replaces the base name but
            // keeps the generated folder and extension.
            val fileName = intent.getStringExtra("fileName")!!
            if(fileName.length>0){
                mDestFile = File(mDestFile.parent, fileName + mDestFile.name.substring(mDestFile.nameWithoutExtension.length))
            }
            mTempFileName = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(mTempFileName)
            mBinding.titleBar.titleBarText.hint = mTempFileName
            InputViewUtil.setFocusable(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_audio_edit)
            mBinding.titleBar.titleBarText.isFocusable = true
            InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // 记录正在编辑的文件名
                    mOutFileName = s.toString()
                }
            })
            // Gaining focus puts the cursor at the end. Losing focus shows the edit button again
            // and checks mOutFileName, which either restores or accepts the name.
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                } else {
                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    verFileName(mOutFileName)
                    InputViewUtil.setFocusable(mBinding.titleBar.titleBarText, true)
                }
            }

        }


        //点击编辑
        mBinding.titleBar.btnEdit.clickWithDebounce {
            editName()
        }
        mBinding.titleBar.titleBarText.clickWithDebounce {
            editName()
        }

    }

    override fun onBackPressed() {
        onPausePlayer()
        // After pausing the mix, stops any item preview by marking the item as playing, so
        // setOnPlayClickListener takes its stop branch.
        if (currentItem != null) {
            currentItem?.isMixingPlaying = true
            setOnPlayClickListener(currentItem!!)
        }
        // needConfirm becomes 1 if any item's volume, truncated to Int, is not 100, or if any item
        // is trimmed from the full 0 to 1 range. Two items with one at volume 80 show the prompt;
        // a single item always exits directly.
        var needConfirm = 0
        for (s in adapter.data) {
            if (needConfirm== 0 && s.volume.toInt() != 100) {
                needConfirm = 1
            }
            if (s.leftProgress != 0f || s.rightProgress != 1f) {
                needConfirm = 1
            }
        }
        if(needConfirm==1 && adapter.data.size>=2){
            showExitDialog()
        }else{
            onExitPress()
        }
    }

    override fun onExitPress() {
        // Returns result code 22 with the removed items, the same result as the add-audio button.
        val intent = Intent()
        intent.putExtra("deleteList",deleteList)
        setResult(22, intent)
        finish()
        super.onExitPress()
        fixAudioRecordNoVoice(this)
    }
    


    /**
     * After a successful mix, opens the home screen at position 1.
     */
    override fun onAudioMixingComplete(item: AudioReviewArgItem) {
        fixAudioRecordNoVoice(this)
        RouteNavigator.openHomeWithPosition(this,1)
    }

    override fun onAudioMixingFail() {
    }

    /**
     * 获取传入的混音列表数据
     */
    private fun getIntentData() {
        // The arguments are removed from the provider when read, so they are taken only once.
        if (transientDataProvider.isRegistered(ListFileExtItemCase::class.java)) {
            val args = this.transientDataProvider.remove(ListFileExtItemCase::class.java)
            if (args != null) {
                hdName = args.hdn
                adapter.setOnItemClick(this)
                adapter.update(args.list as ArrayList<FileExtItem>)
                //逐条读取波纹
                sheduleWave()
                // Long mode is the default, and the repeat flag is honoured only in long mode. In
                // short mode, modeShortClick does the rebuild, which works because
                // isModeLongChecked starts true.
                if (intent.getBooleanExtra("isLongModeChecked",true)==true) {
                    if (intent.getBooleanExtra("isRepeatChecked",false)) {
                        mBinding.switchButton.isChecked = true
                    }
                    configBuild()
                    invalidCancelBtn()
                } else {
                    modeShortClick()
                }
            }
        }

    }
    override fun onPause() {
        super.onPause()
        onPausePlayer()
        // Stops an item preview but leaves playProgress as it is, so a later play resumes from
        // there if it is still inside the trim range.
        if (currentItem != null && currentItem!!.isMixingPlaying) {
            itemHdPlayer.stop()
            currentItem?.isMixingPlaying = false//设置false 不是完成
            adapter.notifyItemChanged(adapter.data.indexOf(currentItem))
        }

    }

    override fun setOnDeleteClickListener(item: FileExtItem) {
        mCancelDialog.setTitle("确定删除该音频吗?")
        mCancelDialog.setContent(File(item.filePath).name)
        mCancelDialog.setLeftBtnText("取消")
        mCancelDialog.setRightBtnText("删除")
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
            override fun onClickOkCancelDialogLeftBtn() {
                DialogUtil2.dismissDialog(mCancelDialog)
            }

            // On a confirmed delete, stops the item's preview if it is playing and pauses the mix.
            // It then removes the item, records it in deleteList, registers it with the provider
            // flagged true, and rebuilds.
            override fun onClickOkCancelDialogRightBtn() {
                if (item.isMixingPlaying) {
                    itemHdPlayer.stop()
                }
                if (mHdPlayer.isPlaying()) {
                    onPausePlayer()
                }
                adapter.removeItem(item)
                deleteList.add(item)
                transientDataProvider.register(AudioMergeFileSelectUseCase(item, true))
                configBuild()
                invalidCancelBtn()
            }
        })
        DialogUtil2.showDialog(mCancelDialog)
    }

    override fun setOnDragListener(item: FileExtItem, isDragging: Boolean, isDragLeft: Boolean) {
        // Item progress updates are blocked only while the left handle moves. On release, a
        // left-handle drag moves playProgress to the new left bound, and the mix is rebuilt on the
        // main thread with the new trims.
        isDragingLeft = isDragging && isDragLeft
        if (!isDragging) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    // 拖动左边界后，播放进度回到新的起点
                    if (isDragLeft) {
                        item.playProgress = item.leftProgress
                    }
                }
                launch(Dispatchers.Main) {
                    configBuild()
                }
            }
        }
    }

    override fun setOnPlayClickListener(item: FileExtItem) {
        // Three cases: this item is playing, so it stops; another item is playing, so that one
        // stops; nothing is playing, so this item starts. A click on a second item while the first
        // plays only stops the first.
        if (needPause) {
            onPausePlayer()
        }
        if (item.isMixingPlaying) {
            itemHdPlayer.stop()
            item.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.data.indexOf(item))
        } else if (itemHdPlayer.isPlaying()) {
            itemHdPlayer.stop()
            currentItem?.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.data.indexOf(currentItem))
        } else {
            itemHdPlayer.setDataSource(item.filePath)
            itemHdPlayer.getPlayer()?.setMusicMixFactor(item.volume)
            // With left 0.2 and right 0.8, a saved progress of 0.5 resumes at 0.5, while 0.9 or
            // 0.1 starts at 0.2.
            val playProgress = item.playProgress
            val leftProgress = item.leftProgress
            // 上次播放位置在裁剪区间内则从该位置继续，否则从左边界开始
            val position = if (playProgress >= leftProgress && playProgress < item.rightProgress) {
                playProgress * millisToSecondsFloat(item.audioLength)
            } else {
                millisToSecondsFloat(item.audioLength) * leftProgress
            }
            itemHdPlayer.seek(position)
            itemHdPlayer.play()
            // Only the started item becomes currentItem, and the progress callbacks then update
            // it.
            currentItem = item
        }
    }

    override fun setOnVolumeSeekListener(item: FileExtItem) {
        // Changes the volume of matching Music objects already in the mix without a rebuild; every
        // Music with that path is updated.
        for (music in musicList) {
            if (music.musicPath == item.filePath) {
                music.mixFactor = item.volume
            }
        }
        // A running preview of this item follows the same volume.
        if (item == currentItem) {
            itemHdPlayer.getPlayer()?.setMusicMixFactor(item.volume)
        }
        SensorsReporter.trackClickEvent("音频混合", "音频音量", HdClickType.Button)
    }


    /**
     * 显示列表为空布局
     */
    private fun emptyView() {
        // An empty list shows the placeholder in place of the list.
        if (adapter.getItemCount() <= 0) {
            mBinding.emptyLayout.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            mBinding.noFileImage.setImageResource(R.drawable.ic_file_list_empty)
            mBinding.emptyText.setText(R.string.no_add_audio_file)
        } else {
            mBinding.emptyLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }

        // The add area is hidden once three or more items are listed.
        if(adapter.getItemCount()>=3){
            mBinding.addAudioLayout.visibility = View.GONE
        }else{
            mBinding.addAudioLayout.visibility = View.VISIBLE
        }
    }



    /**
     * Separate player for single-item previews, independent of the mix player mHdPlayer.
     */
    internal val itemHdPlayer = AudioPlayer()



    /**
     * 未开通VIP时弹出试用提示，可免费试用一次
     */
    private fun continueUseFree(){
        // Trial prompt. The left choice runs the mix and stores ONLY_USE_ONCE so the trial is
        // offered only once; the right choice opens the cashier.
        SensorsReporter.trackView("试用提示框", "音频混合", "音频混合_试用提示弹窗")
        DialogHelper.showPromptDialog(
            this@AudioMixingActivity,
            4,
            "免费试用(1次)",
            "开通VIP无限次",
            object : DialogHelper.DialogItemClickListener {
                override fun onLeft() {
                    SensorsReporter.trackClick("音频混合", "试用提示框", "继续试用", HdClickType.Button)
                    onPausePlayer()

                    mHdPlayer.getPlayer()?.let {
                        viewModel.doMixing(this@AudioMixingActivity, adapter.data, mDestFile, it, hdName)
                    }
                    reportMixingEvent(adapter.data)
                    PrefsStore.putBoolean(ONLY_USE_ONCE,true)
                }

                override fun onRight() {
                    RouteNavigator.openCashier(
                        this@AudioMixingActivity,
                        "音频混合" + "_试用提示弹窗",
                        "音频混合"
                    )
                }
            })
    }

}
