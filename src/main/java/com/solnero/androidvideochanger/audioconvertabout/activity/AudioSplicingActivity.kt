/*
 * The screen receives its audio list once, from transientDataProvider in getIntentData, and the
 * adapter's data list holds it as the splice order. Reordering, trimming, volume changes and
 * deletes all end in configBuild. configBuild pauses playback, clears isBuilt and recomputes
 * totalDuration, so the next whole-mix preview rebuilds mVirtualAudio through viewModel.play.
 * Single items are previewed on itemHdPlayer, tracked by currentItem. Starting either player first
 * stops the other. Saving passes through a membership or one-time trial gate into
 * viewModel.doSplicing, and leaving returns result code 22 with the deleted items.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.SensorsReporter
import app.input.SoftKeyboardHooks
import app.input.SoftKeyboardUtil
import app.input.SoftKeyboardWatcher
import app.media.io.StoragePaths
import app.ralletia.RouteNavigator
import app.settings.FeatureFlags
import app.toast.PrefsStore
import app.toast.ToastUtils2
import app.viewutil.InputViewUtil
import app.viewutil.clickWithDebounce
import com.alvaza.PlayerControl
import com.alvaza.VirtualAudio
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.AudioSplicingAdapter
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioMergeFileSelectUseCase
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.ListFileExtItemCase
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.DateTimeUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.utils.fixAudioRecordNoVoice
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioSplicingModel
import com.solnero.androidvideochanger.databinding.ActivityAudioSplicingBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.record.dialog.DialogArg
import com.solnero.androidvideochanger.record.dialog.ThreeButtonDialog
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.FileRecordUtil
import com.solnero.androidvideochanger.record.utils.ScreenUtils
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.millisToSecondsFloat
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import com.solnero.sensors.bean.HdClickType
import java.io.File
import java.util.Collections
import kotlinx.coroutines.launch
import route.Route

/**
 * 音频拼接页：把选中的 2-5 段音频按列表顺序首尾相接，各段可裁剪、调音量、上下移动，导出为一个音频
 */
@Route(path = "/activity/AudioSplicing")
class AudioSplicingActivity : Hilt_AudioSplicingActivity(), AudioSplicingModel.AudioSplicingCallback,
    AudioSplicingAdapter.OnItemClickListener, AudioSplicingAdapter.OnChangeListener {

    /** Set by AudioSplicingActivity_MembersInjector during super.onCreate. */
    lateinit var viewModel: AudioSplicingModel

    /**
     * Internal so that helper classes such as TitleTextWatcher and ExitDialogClickHandler can
     * reach the views.
     */
    internal lateinit var mBinding: ActivityAudioSplicingBinding
    /**
     * Read when the title loses focus and passed to verFileName.
     */
    internal var mOutFileName = ""

    /** 整段拼接试听用的播放对象，导出也用它 */
    private val mVirtualAudio by lazy { VirtualAudio(this) }

    /** 列表条目的单段试听 */
    internal val itemHdPlayer = HdPlayer()

    /**
     * Its data list is the splice order; swaps and removals change it in place.
     */
    private val adapter = AudioSplicingAdapter()
    private val fileNameBuilder by lazy { FileNameBuilder() }
    /**
     * Replaced by initTitleBar's coroutine with a unique name and by verFileName on rename; passed
     * to viewModel.doSplicing as the output file.
     */
    private var mDestFile: File = File("")
    /**
     * The last accepted name, without extension; it is restored when verFileName rejects a new
     * name.
     */
    private var mTempFileName = ""
    /**
     * The item last started in item preview; it stays set after playback stops, so callers check
     * its isMixingPlaying.
     */
    private var currentItem: FileExtItem? = null
    /**
     * Items deleted on this screen, returned to the picker on exit or when adding more.
     */
    private val deleteList = ArrayList<FileExtItem>()
    /**
     * Replaced by args.hdn in getIntentData and also copied into viewModel.hdName.
     */
    private var hdName = R.string.statistic_empty

    /** 拼接后的总时长，秒 */
    private var totalDuration = 0f

    /** mVirtualAudio 是否已按当前列表建好，列表或区间改变后需重建 */
    private var isBuilt = false
    /**
     * While true, player position reports do not move the bar under the user's finger.
     */
    private var isDragSeek = false
    /**
     * Preference key; once true, a non-member is sent to the cashier instead of the trial prompt.
     */
    private val ONLY_USE_ONCE = "ONLY_USE_ONCE_SPLICING"

    private val mCancelDialog: OkCancelDialog by lazy { OkCancelDialog(this) }

    /**
     * Shown by onBackPressed only when there are unsaved edits.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            DialogArg(R.string.exit_dialog_audio_not_save, R.array.text2voice_exit_dialog),
            ExitDialogClickHandler(this)
        )
    }

    /**
     * super.onCreate comes first because it injects viewModel. getIntentData runs last because
     * configBuild touches the binding views and viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.keepScreenOn(window)
        mBinding = ActivityAudioSplicingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        adapter.context = this
        adapter.setOnItemClick(this)
        adapter.setOnItemChangeListener(this)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        (mBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        initTitleBar()
        initClickListener()
        initPlayers()
        getIntentData()
    }

    private fun initClickListener() {
        mBinding.titleBar.btnTitleBarBack.setOnClickListener { onBackPressed() }
        // 返回选择页继续添加，带回已删除的条目
        mBinding.addAudioText.setOnClickListener {
            stopItemPlay()
            onPausePlayer()
            SensorsReporter.trackClickEvent("音频拼接", "添加音频", HdClickType.Button)
            val intent = Intent()
            intent.putExtra("deleteList", deleteList)
            // Same result as onExitPress, so the picker handles both exits alike.
            setResult(22, intent)
            finish()
        }
        mBinding.auditionLayout.setOnClickListener { onClickPlayBtn() }
        mBinding.cutButton.setOnClickListener { onCutBtnClick() }
        // Progress is treated as a percentage of totalDuration. For example, 25 on a 40 s splice
        // shows 10 s.
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mBinding.playTimeText.text =
                        TimeUtils.formatClampedSeconds(secondsToMillis(progress / 100f * totalDuration))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeek = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeek = false
                // If nothing is built yet, the bar position is used as the start point by the next
                // onClickPlayBtn.
                if (isBuilt) {
                    mVirtualAudio.seekTo(seekBar!!.progress / 100f * totalDuration)
                }
            }
        })
    }

    private fun initPlayers() {
        mVirtualAudio.setOnPlaybackListener(object : PlayerControl.PlayerListener {
            override fun onPlayerPrepared() {}

            override fun onPlayerCompletion() {
                onPlayerComplete()
            }

            override fun onGetCurrentPosition(position: Float) {
                // Position reports are ignored during a drag; onStopTrackingTouch seeks instead.
                if (!isDragSeek) {
                    invalidPlayerPosition(position)
                }
            }
        })
        itemHdPlayer.setCallback(object : HdPlayerCallback {
            override fun onProcess(cur: Float) {
                val item = currentItem ?: return
                if (item.audioLength <= 0) return
                // cur is in seconds and audioLength in ms, so the result is a fraction of the
                // file. For example, 3 s of a 12000 ms file gives 0.25, which is compared against
                // rightProgress.
                item.playProgress = cur * 1000f / item.audioLength
                // 到了裁剪右端就停止
                if (item.playProgress >= item.rightProgress) {
                    itemHdPlayer.stop()
                    // This calls the callback's own onCompletion, which resets the item to its
                    // left trim edge.
                    onCompletion()
                    return
                }
                adapter.notifyItemChanged(adapter.getData().indexOf(item))
            }

            override fun onPrepared() {}

            override fun onCompletion() {
                currentItem?.let {
                    it.isMixingPlaying = false
                    // The item's progress goes back to its trim start, so the next play begins
                    // there.
                    it.playProgress = it.leftProgress
                    adapter.notifyItemChanged(adapter.getData().indexOf(it))
                }
            }
        })
    }

    private fun initTitleBar() {
        lifecycleScope.launch {
            // The base name is the label followed by a yyMMdd date stamp; getUniqueName supplies
            // the actual File.
            mDestFile = fileNameBuilder.getUniqueName("拼接" + DateTimeUtils.stampToDate(System.currentTimeMillis(), "yyMMdd"))
            mTempFileName = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(mTempFileName)
            mBinding.titleBar.titleBarText.hint = mTempFileName
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_audio_edit)
            // The title stays read-only until editName is called.
            InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.addTextChangedListener(TitleTextWatcher(this@AudioSplicingActivity))
            mBinding.titleBar.titleBarText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Moves the caret to the end of the text when editing starts.
                    mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                } else {
                    mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                    // A rejected name is reverted inside verFileName.
                    verFileName(mOutFileName)
                }
            }
        }
        mBinding.titleBar.btnEdit.clickWithDebounce { editName() }
        mBinding.titleBar.titleBarText.clickWithDebounce { editName() }
        SoftKeyboardWatcher.watch(this, object : SoftKeyboardWatcher.SoftKeyboardCallback {
            override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                // Hiding the keyboard ends editing.
                InputViewUtil.setEditable(mBinding.titleBar.titleBarText, false)
            }

            override fun onSoftKeyBoardShow(keyboardHeight: Int) {}

            override fun onSoftKeyBoardShowByFocusedChange(view: View?) {
                SoftKeyboardHooks.bindCallback(this, view)
            }
        })
    }

    private fun editName() {
        InputViewUtil.setEditable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showKeyboard(this, mBinding.titleBar.titleBarText)
    }

    /**
     * 文件名为空或已被占用时恢复原名，否则改用新名
     */
    private fun verFileName(fileName: String) {
        // An empty name is treated as taken, so it is rejected.
        var nameExists = TextUtils.isEmpty(fileName)
        val f = "${StoragePaths.getMusicDir()}${File.separator}${fileName}.mp3"
        // The current destination path is exempt, so keeping the same name is not reported as a
        // duplicate.
        if (FileRecordUtil.isFileRecorded(f) && f != mDestFile.absolutePath) {
            nameExists = true
            ToastUtils2.showToast(getString(R.string.file_name_exist))
        }
        if (nameExists) {
            mBinding.titleBar.titleBarText.setText(mTempFileName)
        } else {
            mTempFileName = fileName
            mBinding.titleBar.titleBarText.hint = mTempFileName
            // The parent folder and extension of the current file are kept. For example, renaming
            // a.mp3 to b gives b.mp3, because the substring starting at the length of "a" is
            // ".mp3".
            mDestFile = File(mDestFile.parent, mTempFileName + mDestFile.name.substring(mDestFile.nameWithoutExtension.length))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A tap outside the title bar hides the keyboard; the event is still passed on afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN && currentFocus != null &&
            !InputViewUtil.isTouchInside(mBinding.titleBar.rootContainer, ev)
        ) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 读取选择页传入的音频列表
     */
    private fun getIntentData() {
        if (transientDataProvider.isRegistered(ListFileExtItemCase::class.java)) {
            // remove consumes the arguments, so they are read only once.
            val args = transientDataProvider.remove(ListFileExtItemCase::class.java)
            if (args != null) {
                hdName = args.hdn
                viewModel.hdName = hdName
                // A copy, so later swaps and removals do not touch args.list.
                adapter.setList(ArrayList(args.list))
            }
        }
        // This runs even without arguments, which sets up the empty-state UI.
        configBuild()
    }

    /**
     * 列表、区间或音量改变后，重算总时长并让下一次试听重新建立拼接
     */
    internal fun configBuild() {
        onPausePlayer()
        viewModel.stop()
        isBuilt = false
        totalDuration = 0f
        for (item in adapter.getData()) {
            // Each item adds its kept share of the file. For example, a 0.2..0.7 trim of a 10000
            // ms file adds 5 s.
            totalDuration += (item.rightProgress - item.leftProgress) * millisToSecondsFloat(item.audioLength)
        }
        mBinding.playDurationText.text = TimeUtils.formatClampedSeconds(secondsToMillis(totalDuration))
        mBinding.playTimeText.text = TimeUtils.formatClampedSeconds(0L)
        mBinding.seekBar.progress = 0
        mBinding.auditionButton.setText(R.string.audio_crop_audition)
        // Button enabling and the empty view both follow the new item count.
        invalidCancelBtn()
    }

    private fun invalidCancelBtn() {
        // 至少两段才能拼接
        mBinding.cutButton.isEnabled = adapter.itemCount > 1
        val hasData = adapter.getData().isNotEmpty()
        mBinding.auditionLayout.isEnabled = hasData
        mBinding.seekBar.isEnabled = hasData
        mBinding.seekBar.alpha = if (hasData) 1.0f else 0.3f
        mBinding.playerButton.setImageResource(if (hasData) R.drawable.ic_play else R.drawable.ic_play_enable)
        if (hasData) {
            mBinding.emptyLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        } else {
            mBinding.emptyLayout.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            mBinding.noFileImage.setImageResource(R.drawable.ic_file_list_empty)
            mBinding.emptyText.setText(R.string.no_add_audio_file)
        }
        // 最多五段
        mBinding.addAudioLayout.visibility = if (adapter.itemCount >= 5) View.GONE else View.VISIBLE
    }

    private fun invalidPlayerPosition(position: Float) {
        mBinding.playTimeText.text = TimeUtils.formatClampedSeconds(secondsToMillis(position))
        if (totalDuration > 0) {
            // Seconds become a bar percentage. For example, 15 s of a 60 s splice sets 25.
            mBinding.seekBar.progress = (position * 100 / totalDuration).toInt()
        }
    }

    /**
     * 底部试听：播放中则暂停，否则从进度条位置播放整段拼接
     */
    private fun onClickPlayBtn() {
        // The item preview is stopped first, so the two players never sound together.
        stopItemPlay()
        if (mVirtualAudio.isPlaying) {
            onPausePlayer()
            return
        }
        if (isBuilt) {
            mVirtualAudio.start()
        } else {
            // A rebuild starts from the bar's current position rather than from zero.
            viewModel.play(adapter.getData(), mVirtualAudio, mBinding.seekBar.progress / 100f * totalDuration)
            isBuilt = true
        }
        mBinding.auditionButton.setText(R.string.audio_crop_audition_pause)
        mBinding.playerButton.setImageResource(R.drawable.ic_pause)
        SensorsReporter.trackClickEvent("音频拼接", "试听", HdClickType.Button)
    }

    private fun onPausePlayer() {
        // This does nothing when not playing, so callers invoke it unconditionally.
        if (mVirtualAudio.isPlaying) {
            mVirtualAudio.pause()
            mBinding.playerButton.setImageResource(R.drawable.ic_play)
            mBinding.auditionButton.setText(R.string.audio_crop_audition_continue)
        }
    }

    private fun onPlayerComplete() {
        // The player rewinds so the next play starts from the beginning without a rebuild.
        mVirtualAudio.seekTo(0f)
        invalidPlayerPosition(0f)
        mBinding.auditionButton.setText(R.string.audio_crop_audition)
        mBinding.playerButton.setImageResource(R.drawable.ic_play)
    }

    private fun stopItemPlay() {
        currentItem?.let {
            // Only an item that is actually playing is stopped and redrawn.
            if (it.isMixingPlaying) {
                itemHdPlayer.stop()
                it.isMixingPlaying = false
                adapter.notifyItemChanged(adapter.getData().indexOf(it))
            }
        }
    }

    /**
     * 保存：会员直接拼接；非会员可免费试用一次，之后去开通会员
     */
    internal fun onCutBtnClick() {
        SensorsReporter.trackClickEvent("音频拼接", "开始拼接", HdClickType.Button)
        if (FeatureFlags.isFeatureThree()) {
            doSplicing()
        } else if (PrefsStore.getBoolean(ONLY_USE_ONCE)) {
            RouteNavigator.openCashier(this, "音频拼接", "音频拼接")
        } else {
            SensorsReporter.trackView("试用提示框", "音频拼接", "音频拼接_试用提示弹窗")
            DialogHelper.showPromptDialog(this, 7, onDialogItemClick = object : DialogHelper.DialogItemClickListener {
                override fun onLeft() {
                    SensorsReporter.trackClick("音频拼接", "试用提示框", "继续试用", HdClickType.Button)
                    doSplicing()
                }

                override fun onRight() {
                    RouteNavigator.openCashier(this@AudioSplicingActivity, "音频拼接_试用提示弹窗", "音频拼接")
                }
            })
        }
    }

    private fun doSplicing() {
        stopItemPlay()
        onPausePlayer()
        // mVirtualAudio is handed to the export, so the next preview has to rebuild it.
        isBuilt = false
        viewModel.doSplicing(this, adapter.getData(), mDestFile, mVirtualAudio)
    }

    internal fun mExitSaveDialogDimiss() {
        DialogUtil2.dismissDialog(exitDialog)
    }

    override fun onBackPressed() {
        onPausePlayer()
        stopItemPlay()
        var changed = false
        for (item in adapter.getData()) {
            // An item counts as edited if its volume is not 100 or its trim is not the full 0..1
            // range.
            if (item.volume != 100 || item.leftProgress != 0f || item.rightProgress != 1f) {
                changed = true
            }
        }
        // With fewer than two items nothing can be saved, so the screen is left without asking.
        if (changed && adapter.getData().size >= 2) {
            DialogUtil2.showDialog(exitDialog)
        } else {
            onExitPress()
        }
    }

    override fun onExitPress() {
        val intent = Intent()
        intent.putExtra("deleteList", deleteList)
        setResult(22, intent)
        finish()
        super.onExitPress()
        // Called after finish, when this screen's own players are no longer in use.
        fixAudioRecordNoVoice(this)
    }

    override fun onPause() {
        super.onPause()
        onPausePlayer()
        // Both players stop when the screen leaves the foreground.
        stopItemPlay()
    }

    override fun onDestroy() {
        // The view model is stopped before it is told the activity is gone, and the item player
        // before super.onDestroy.
        viewModel.stop()
        viewModel.onActivityDestroy()
        itemHdPlayer.stop()
        super.onDestroy()
    }

    override fun onAudioMixingComplete(item: AudioReviewArgItem) {
        fixAudioRecordNoVoice(this)
        // the free try is spent on a saved result, as trim and voice change spend theirs
        PrefsStore.putBoolean(ONLY_USE_ONCE, true)
        RouteNavigator.openHomeWithPosition(this, 1)
    }

    override fun onAudioMixingFail() {
    }

    override fun onChangeListener() {
        // Trim or volume edits from the adapter invalidate the built mix.
        configBuild()
    }

    override fun setOnUpListener(position: Int) {
        // The first item cannot move up. For example, position 2 swaps with 1, then the mix is
        // rebuilt.
        if (position > 0) {
            Collections.swap(adapter.getData(), position, position - 1)
            adapter.notifyDataSetChanged()
            configBuild()
        }
    }

    override fun setOnDownListener(position: Int) {
        // The last item cannot move down.
        if (position < adapter.itemCount - 1) {
            Collections.swap(adapter.getData(), position, position + 1)
            adapter.notifyDataSetChanged()
            configBuild()
        }
    }

    override fun setOnDragListener(data: FileExtItem, isDragging: Boolean, isDragLeft: Boolean) {
        // Only the item currently in preview reacts to dragging a trim handle.
        if (data == currentItem) {
            lifecycleScope.launch { seekOnDragLeft(this@AudioSplicingActivity, isDragging, data) }
        }
    }

    override fun setOnDeleteClickListener(data: FileExtItem) {
        mCancelDialog.setTitle("确定删除该音频吗?")
        mCancelDialog.setContent(File(data.filePath).name)
        mCancelDialog.setLeftBtnText("取消")
        mCancelDialog.setRightBtnText("删除")
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
            override fun onClickOkCancelDialogLeftBtn() {
                DialogUtil2.dismissDialog(mCancelDialog)
            }

            override fun onClickOkCancelDialogRightBtn() {
                if (data.isMixingPlaying) {
                    itemHdPlayer.stop()
                }
                adapter.removeItem(data)
                deleteList.add(data)
                // 通知选择页取消该条的选中
                transientDataProvider.register(AudioMergeFileSelectUseCase(data, true))
                DialogUtil2.dismissDialog(mCancelDialog)
                configBuild()
            }
        })
        DialogUtil2.showDialog(mCancelDialog)
    }

    /**
     * 条目试听：点正在播放的条目则停止，否则从上次位置（在保留区间内）或左端开始播放
     */
    override fun setOnPlayClickListener(data: FileExtItem) {
        onPausePlayer()
        if (data.isMixingPlaying) {
            itemHdPlayer.stop()
            data.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.getData().indexOf(data))
            return
        }
        stopItemPlay()
        itemHdPlayer.setPlayResource(data.filePath)
        itemHdPlayer.setVolume(data.volume)
        val length = millisToSecondsFloat(data.audioLength)
        // The last position is resumed only if it lies inside the trim. For example, with 0.1..0.9
        // of 20000 ms, progress 0.5 starts at 10 s, while 0.95 restarts at 2 s.
        val position = if (data.playProgress >= data.leftProgress && data.playProgress < data.rightProgress) {
            data.playProgress * length
        } else {
            data.leftProgress * length
        }
        itemHdPlayer.seekTo(position)
        itemHdPlayer.start()
        data.isMixingPlaying = true
        currentItem = data
        adapter.notifyItemChanged(adapter.getData().indexOf(data))
    }

    override fun setOnVolumeSeekListener(data: FileExtItem) {
        // A volume change applies live only when this item is the one loaded in itemHdPlayer.
        if (data == currentItem) {
            itemHdPlayer.setVolume(data.volume)
        }
        SensorsReporter.trackClickEvent("音频拼接", "音频音量", HdClickType.Button)
    }
}
