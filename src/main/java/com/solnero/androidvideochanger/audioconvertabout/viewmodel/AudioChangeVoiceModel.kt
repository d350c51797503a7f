/*
 * Drives the voice-change screen: it builds a grid of eight preset sound-effect items from
 * resource arrays, then exports a caller-supplied VirtualAudio to a destination file behind a
 * progress dialog. initData must run before doCrop, because it wires the progress dialog's cancel
 * button to a confirmation dialog whose confirm action stops the export. isUserCancel and
 * mVirtualAudio are shared by the cancel paths, the export callbacks and onActivityDestroy. Each
 * export ends in exactly one of three outcomes: a saved file handed to the callback, a failure
 * toast plus callback, or a silent cancel.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.broadcast.CreateItemBroadcaster
import app.broadcast.UseCaseStore
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.DefaultSoundEffectAdapter
import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider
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
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import com.alvaza.models.MusicFilterType
import java.io.File
import kotlinx.coroutines.launch

/**
 * The two dialogs come in through the constructor and are reused for every export, so their
 * progress value and listeners carry over between runs unless reset.
 */
class AudioChangeVoiceModel(
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog,
        private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Shows itemList once initData hands the list to it.
     */
    var adapter = DefaultSoundEffectAdapter()
    /**
     * Cleared and refilled on every initData call, so index i always pairs the i-th drawable with
     * the i-th entry of each preset resource array.
     */
    val itemList: MutableList<AudioChangeVoiceItemViewModel> = mutableListOf()
    /**
     * Stays null until initData creates a four-column grid.
     */
    var layoutManager: GridLayoutManager? = null
    /**
     * Set to true by either cancel path, pins reported progress at 0 while true, and is reset to
     * false at the end of every onExportEnd.
     */
    var isUserCancel = false
    /**
     * Captured by doCrop so cancel, the confirm button and onActivityDestroy can stop the running
     * export; before the first doCrop these calls do nothing because of the safe call.
     */
    private var mVirtualAudio: VirtualAudio? = null
    /**
     * Overwritten with the hdName argument of each doCrop.
     */
    var hdName: Int = R.string.statistic_empty
    private var hdTaskReporter: HdTaskReporter = HdTaskReporter("变声变调")
    var currentPosition = 0

    /**
     * The progress dialog's cancel button only opens the confirmation dialog. The confirmation's
     * left button just closes it, and its right button performs the real cancel. Returns this for
     * chaining, although initData ignores the result.
     */
    private fun initDialog(context: Context): AudioChangeVoiceModel {
        mCancelDialog.setContent("确定要取消吗？")
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(
                        object : OkCancelDialog.OkCancelDialogCallback {
                            override fun onClickOkCancelDialogLeftBtn() {
                                DialogUtil2.dismissDialog(mCancelDialog)
                            }

                            override fun onClickOkCancelDialogRightBtn() {
                                // The flag is raised before cancelExport, so any onExporting
                                // callback that arrives while the export is stopping shows 0
                                // instead of a stale percentage.
                                isUserCancel = true
                                //取消生成操作
                                mVirtualAudio?.cancelExport()
                                mProgressDialogB.setProgressNum(0)
                                DialogUtil2.dismissDialog(mProgressDialogB)
                                DialogUtil2.dismissDialog(mCancelDialog)

                            }
                        })

        with(mProgressDialogB) {
            setMyCancelListener(object : CancelListener {
                override fun onCancelClick() {
                    DialogUtil2.showDialog(mCancelDialog)
                }
            })
            setProgressNum(0)
        }
        return this
    }

    /**
     * Relaunches on viewModelScope so that dismissing, toasting and the callback happen in that
     * scope whether it is called from doCrop's own coroutine or from the export listener.
     */
    private fun onAudioCutModelFail(callback: AudioCutModelCallback) {
        viewModelScope.launch {
            DialogUtil2.dismissDialog(mProgressDialogB)
            ToastUtils.showLongToast(R.string.error_audio_edit_fail)
            callback.onAudioCutModelFail()
        }
    }

    /**
     * Must be called before doCrop. All three resource arrays need at least eight entries or
     * indexing throws, and every speed string must parse as a float or toFloat throws
     * NumberFormatException.
     */
    fun initData(context: Context, transientDataProvider: UseCaseStore) {
        initDialog(context)
        layoutManager = GridLayoutManager(context, 4)
        itemList.clear()
        val presetSoundEffectTone = context.resources.getIntArray(R.array.preset_sound_effect_tone)
        val presetSoundEffectSpeed = context.resources.getStringArray(R.array.preset_sound_effect_speed)
        val defaultSoundEffect = context.resources.getStringArray(R.array.default_sound_effect)
        val idList = listOf(R.drawable.ic_df_se_ys, R.drawable.ic_df_se_boy,
                R.drawable.ic_df_se_girl, R.drawable.ic_df_se_ll, R.drawable.ic_df_se_lr,
                R.drawable.ic_df_se_jqr, R.drawable.ic_df_se_xhr, R.drawable.ic_df_se_ktv)
        idList.forEachIndexed { index, id ->
            val itemViewModel = AudioChangeVoiceItemViewModel(transientDataProvider, id)
            itemViewModel.text.set(defaultSoundEffect[index])
            itemViewModel.image.set(resourceProvider.getDrawable(id))
            // Only item 0 starts selected, so it gets text colour #1675FE and the other seven get
            // #333333.
            itemViewModel.isSelected.set(index == 0)
            itemViewModel.textColor.set(
                    if (itemViewModel.isSelected.get() == true)
                        Color.parseColor("#1675FE")
                    else
                        Color.parseColor("#333333"))
            itemViewModel.tone = presetSoundEffectTone[index]
            itemViewModel.speed = presetSoundEffectSpeed[index].toFloat()
            // Index 7 is the last drawable, ic_df_se_ktv, which gets the KTV filter; every other
            // preset uses the custom filter with its tone and speed.
            if (index != 7) {
                itemViewModel.musicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM
            } else {
                //ktv特殊处理
                itemViewModel.musicFilterType = MusicFilterType.MUSIC_FILTER_KTV
            }
            itemList.add(itemViewModel)
        }
        // Passes the same list instance that itemList holds, so later changes to its items are
        // visible to the adapter.
        adapter.setDate(itemList)
        adapter.notifyDataSetChanged()
    }

    interface AudioCutModelCallback {
        fun onAudioCutModelComplete(reviewArgItem: AudioReviewArgItem)
        fun onAudioCutModelFail()
    }

    /**
     * Does the same as the confirmation's right button, except that the progress number is not
     * reset to 0.
     */
    fun cancel() {
        isUserCancel = true
        //取消生成操作
        mVirtualAudio?.cancelExport()
        DialogUtil2.dismissDialog(mProgressDialogB)
        DialogUtil2.dismissDialog(mCancelDialog)
    }

    /**
     * The audio source and effects come from the already-configured virtualAudio; srcFilePath is
     * only checked and reported. Runs show dialog, validate, build, export, and the outcome is
     * then handled in onExportEnd.
     */
    fun doCrop(
            context: Context,
            callback: AudioCutModelCallback,
            srcFilePath: String,
            destFilePath: String,
            virtualAudio: VirtualAudio,
            hdName: Int
    ) {
        mVirtualAudio = virtualAudio
        this.hdName = hdName
        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)
            // Resets to 0 before showing, so a previous run's value is not displayed.
            mProgressDialogB.setProgressNum(0)
            DialogUtil2.showDialog(mProgressDialogB)
            hdTaskReporter.onTaskStart(srcFile)
            //检查文件是不是可用
            if (!srcFile.isNormal()) {
                hdTaskReporter.onTaskFail()
                onAudioCutModelFail(callback)
                return@launch
            }
            val audioConfig = AudioConfig()
            //设置音频参数
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            // build is called before export on the same instance.
            virtualAudio.build()
            virtualAudio.export(context, destFilePath, audioConfig, object : ExportListener {
                override fun onExportEnd(ret: Int, event: Int, message: String?) {
                    // Results are handled inside viewModelScope, so dialog, toast and callback
                    // work run in that scope rather than on the listener's calling thread.
                    viewModelScope.launch {
                        if (ret >= BaseVirtual.RESULT_SUCCESS) {
                            // A success code alone is not enough: the output file must also pass
                            // isNormal, otherwise the run counts as a failure.
                            if (destFile.isNormal()) {
                                hdTaskReporter.onTaskComplete()
                                DialogUtil2.dismissDialog(mProgressDialogB)
                                ToastUtils.showLongToast(context.getString(R.string.toast_saved_to_file_lib))
                                CreateItemBroadcaster.sendCreateNewItemBroadcast()
                                // The review item points at the path that saveAudioFile returns,
                                // not at destFilePath.
                                val dstPath = AudioSaveLibUtils.saveAudioFile(destFile, "变声变调", false)
                                val item = AudioReviewArgItem()
                                        .setFilePath(dstPath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                callback.onAudioCutModelComplete(item)
                            } else {
                                hdTaskReporter.onTaskFail()
                                onAudioCutModelFail(callback)
                            }
                        } else {
                            // A cancel or failure result deletes the partial output file.
                            if (ret == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                hdTaskReporter.onTaskCancel()
                                destFile.safeDelete()
                            } else {
                                hdTaskReporter.onTaskFail()
                                destFile.safeDelete()
                                onAudioCutModelFail(callback)
                            }
                        }
                        // Runs after every outcome, so the next doCrop starts with progress
                        // updates enabled again.
                        isUserCancel = false
                    }
                }

                override fun onExportStart() {

                }

                // The max argument is ignored and progress is divided by 10, for example 500
                // becomes 50; while a cancel is pending, 0 is shown instead.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (isUserCancel) {
                        mProgressDialogB.setProgressNum(0)
                    } else {
                        mProgressDialogB.setProgressNum(progress / 10)
                    }
                    return true
                }

            })
        }
    }

    /**
     * Only stops the export; the dialogs and isUserCancel are left unchanged.
     */
    fun onActivityDestroy() {
        mVirtualAudio?.cancelExport()
    }
}
