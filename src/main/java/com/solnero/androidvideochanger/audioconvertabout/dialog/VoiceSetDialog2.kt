/*
 * A bottom-anchored, full-width dialog for adjusting text-to-voice speed, volume and intonation,
 * the background music volume, and the seconds added before and after the music. Each show reads
 * the voice settings from the shared ProfileTextToVoiceConfig instance and builds a new
 * BackgroundSetItem from its background settings, fills the seek bars and labels, then attaches
 * listeners. Seek bars, reset icons and the +/- buttons change only the views. OK reads the views
 * back, parses the second labels into integers, writes everything into the shared config,
 * registers a VoiceDialogUseCase and dismisses. Cancel dismisses without writing anything.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.broadcast.UseCaseStore
import app.toast.ToastUtils2 as ToastUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.enums.VoiceDialogUseCase
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem
import com.solnero.androidvideochanger.databinding.DialogVoiceSet2Binding
import java.util.regex.Pattern

class VoiceSetDialog2(context: Context): BaseDialog(context, R.style.dialog) {

    companion object {
        private const val TAG = "VoiceSetDialog2"
    }
    // viewBinding
    private lateinit var binding: DialogVoiceSet2Binding

    /**
     * Fetched from the shared config on each show and used only to fill the voice controls; OK
     * writes through getInstance() again rather than through this field.
     */
    private lateinit var mVoiceSetItem: VoiceSetItem
    /**
     * Rebuilt on each show from the config's background settings. Its enableBackgroundMusic flag
     * decides whether the background controls react or only show a toast.
     */
    private lateinit var mBackgroundSetItem: BackgroundSetItem

    /**
     * The window layout and animation are set before the content view, and the binding must exist
     * before show() fills the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DialogVoiceSet2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    /**
     * 底部对话框
     */
    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * 默认对话框动画
     */
    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    /**
     * 全屏宽
     */
    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // Dialog.show() runs onCreate on first display, so the lateinit binding is only ready
        // after this call returns.
        super.show()
        mVoiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        // もう一つオブジェクトを生成
        mBackgroundSetItem = BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem)

        // 初期化します
        binding.seekBarPlaySpeed.progress = mVoiceSetItem.voiceSpeed
        binding.tvPlaySpeedValue.text = mVoiceSetItem.voiceSpeed.toString()
        // Each reset icon is enabled only while its value differs from the value its click
        // restores (5, 8, 5 and 3, the same numbers set in initImageClickListener).
        binding.ivPlaySpeedValue.isEnabled = mVoiceSetItem.voiceSpeed != 5

        binding.seekBarPlayerVolume.progress = mVoiceSetItem.voiceVolume
        binding.tvPlayerVolumeValue.text = mVoiceSetItem.voiceVolume.toString()
        binding.ivPlayerVolumeValue.isEnabled = mVoiceSetItem.voiceVolume != 8

        binding.seekBarPlayIntonation.progress = mVoiceSetItem.voiceTone
        binding.tvPlayIntonationValue.text = mVoiceSetItem.voiceTone.toString()
        binding.ivPlayIntonationValue.isEnabled = mVoiceSetItem.voiceTone != 5

        binding.seekBarBackground.progress = mBackgroundSetItem.soundVolume
        // The label holds a plain integer, which the disabled-state snap-back in seekBarListener
        // parses back with toInt().
        binding.tvBackgroundVolumeValue.setText(mBackgroundSetItem.soundVolume.toString())
        binding.tvBackgroundVolumeValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.ivBackgroundVolumeValue.isEnabled = mBackgroundSetItem.soundVolume != 3

        // The two time labels are the only place these values live between show and OK;
        // filterSecondString reads them back.
        addSecondString(binding.tvBackgroundDurationValue, mBackgroundSetItem.addAfterMusicTime)
        addSecondString(binding.tvBackgroundDelayValue, mBackgroundSetItem.addBeforeMusicTime)
        binding.tvBackgroundDurationValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDelayValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDurationDec.text = String.format(mContext.getString(R.string.content_add_after_music_time), mBackgroundSetItem.addAfterMusicTime)
        binding.tvNotificationDelayDec.text =  String.format(mContext.getString(R.string.content_add_before_music_time), mBackgroundSetItem.addBeforeMusicTime)

        // 进度条监听
        seekBarListener()
        // 相关点击的监听处理
        initDialogOkAndCancelListener()
        // These setters replace earlier listeners, so repeated shows leave one listener per view,
        // built with that show's enableBackgroundMusic value.
        initClickListener()
        initImageClickListener() // 辅助点击方法
    }

    /**
     * Each listener keeps its value label and reset icon in step with progress. Programmatic
     * changes from show() and from the reset icons also arrive here.
     */
    private fun seekBarListener() {
        binding.apply {
            seekBarPlaySpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.tvPlaySpeedValue.text = progress.toString()
                    binding.ivPlaySpeedValue.isEnabled = progress != 5
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                }
            })

            seekBarPlayIntonation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.tvPlayIntonationValue.text = progress.toString()
                    binding.ivPlayIntonationValue.isEnabled = progress != 5
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }
            })

            seekBarPlayerVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.tvPlayerVolumeValue.text = progress.toString()
                    binding.ivPlayerVolumeValue.isEnabled = progress != 8
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                }
            })


            // The thumb drawable is chosen once per show; it does not change while the dialog
            // stays open.
            if (mBackgroundSetItem.enableBackgroundMusic) {
                seekBarBackground.thumb = context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_enable)
            } else {
                seekBarBackground.thumb = context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_disable)
            }

            seekBarBackground.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // While background music is enabled, the label and the reset icon follow the
                    // bar, with 3 as the reset value.
                    if (mBackgroundSetItem.enableBackgroundMusic) {
                        binding.tvBackgroundVolumeValue.setText(progress.toString())
                        binding.ivBackgroundVolumeValue.isEnabled = progress != 3
                    } else {
                        // 不知道为什么,在禁用的时候有拖动再次回到原状态
                        seekBar?.progress = binding.tvBackgroundVolumeValue.text.toString().toInt()
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    // The toast appears at the start of each drag while background music is
                    // disabled; the bar itself is held by onProgressChanged.
                    if (!mBackgroundSetItem.enableBackgroundMusic) {
                        ToastUtils.showToast("请先选择背景音乐")
                    }
                    Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                }
            })
        }
    }



    private fun initDialogOkAndCancelListener() {
        binding.apply {
            tvDialogOk.setOnClickListener {
                // Values go straight into the shared config, read from the seek bars rather than
                // from mVoiceSetItem.
                ProfileTextToVoiceConfig.getInstance().voiceSetItem.voiceSpeed = seekBarPlaySpeed.progress
                ProfileTextToVoiceConfig.getInstance().voiceSetItem.voiceVolume = seekBarPlayerVolume.progress
                ProfileTextToVoiceConfig.getInstance().voiceSetItem.voiceTone = seekBarPlayIntonation.progress

                // Written whether or not background music is enabled. When it is disabled, the
                // snap-back keeps the bar at the value loaded in show().
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem.soundVolume = seekBarBackground.progress

                // The timing values exist only as formatted label text, so they are parsed back to
                // numbers here.
                val addAfterMusicTime = tvBackgroundDurationValue.text
                val addBeforeMusicTime = tvBackgroundDelayValue.text
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem.addAfterMusicTime = filterSecondString(addAfterMusicTime)
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem.addBeforeMusicTime = filterSecondString(addBeforeMusicTime)

                // Registered only after every config write, and just before the dialog closes.
                UseCaseStore.instance.register(VoiceDialogUseCase())
                dismiss()
            }
            tvDialogCancel.setOnClickListener {
                dismiss()
            }
        }
    }


    /**
     * 对于秒数文字，提取数字
     */
    private fun filterSecondString(addAfterMusicTime: CharSequence): Int{
        // Every non-digit character is removed first. For example, a label reading "4 s" becomes
        // "4" and returns 4. If no digit is left, toInt() throws NumberFormatException.
        val matcher = Pattern.compile("[^0-9]").matcher(addAfterMusicTime)
        val userId = matcher.replaceAll("")
        var start = 0
        var end = userId.length - 1
        var startWhite = true
        var endWhite = true
        // Trim leading and trailing whitespace
        while (start <= end && ((userId[if(startWhite) start else end] <= ' ').apply { if(startWhite) startWhite = this } || (userId[if(startWhite) start else end] <= ' ').apply { if(endWhite) endWhite = this })) {
            if (startWhite) {
                start++
            } else {
                end--
            }
        }
        // Digits from anywhere in the text are joined, so any digit in the format string besides
        // the value would change the result.
        return userId.subSequence(start, end + 1).toString().toInt()
    }

    /**
     * Chosen once per show: with background music enabled the four buttons step their labels,
     * otherwise each one only shows a toast.
     */
    private fun initClickListener() {
        if (mBackgroundSetItem.enableBackgroundMusic) {
            setOnClickListener(binding.imgBackgroundIncrease, binding.tvBackgroundDurationValue, true)
            setOnClickListener(binding.imgBackgroundReduce, binding.tvBackgroundDurationValue, false)
            setOnClickListener(binding.imgTextPlayDelayIncrease, binding.tvBackgroundDelayValue, true)
            setOnClickListener(binding.imgTextPlayDelayReduce, binding.tvBackgroundDelayValue, false)
        } else {
            binding.imgBackgroundIncrease.setOnClickListener {
                ToastUtils.showToast("请先选择背景音乐")
            }
            binding.imgBackgroundReduce.setOnClickListener {
                ToastUtils.showToast("请先选择背景音乐")
            }
            binding.imgTextPlayDelayIncrease.setOnClickListener {
                ToastUtils.showToast("请先选择背景音乐")
            }
            binding.imgTextPlayDelayReduce.setOnClickListener {
                ToastUtils.showToast("请先选择背景音乐")
            }
        }
    }

    /**
     * Setting progress here fires the matching onProgressChanged, which updates the label and
     * disables the icon. With background music disabled, the background bar snaps back to its
     * label value.
     */
    private fun initImageClickListener() {
        binding.ivPlaySpeedValue.setOnClickListener {
            binding.seekBarPlaySpeed.progress = 5
        }
        binding.ivPlayIntonationValue.setOnClickListener {
            binding.seekBarPlayIntonation.progress = 5
        }
        binding.ivPlayerVolumeValue.setOnClickListener {
            binding.seekBarPlayerVolume.progress = 8
        }
        binding.ivBackgroundVolumeValue.setOnClickListener {
            binding.seekBarBackground.progress = 3
        }
    }

    /**
     *
     * @param imgView 按钮
     * @param targetTextView 目标文字
     * @param plus 加或减
     */
    private fun setOnClickListener(imgView: ImageView, targetTextView: TextView, plus: Boolean) {
        // Each click re-reads the current label, so repeated clicks build on the last shown value.
        imgView.setOnClickListener {
            var secondText = targetTextView.text
            var secondValue = filterSecondString(secondText)

            // The value is clamped to 0..10. For example, 10 with plus stays 10, 0 with minus
            // stays 0, and 4 with plus becomes 5.
            if (plus && secondValue < 10) {
                secondValue ++
            } else if (!plus && secondValue > 0) {
                secondValue --
            }
            addSecondString(targetTextView, secondValue)

            // The description is chosen by comparing view identity, so only the two time labels
            // update a description line.
            if (targetTextView == binding.tvBackgroundDurationValue) {
                binding.tvBackgroundDurationDec.text = String.format(mContext.getString(R.string.content_add_after_music_time), secondValue)
            } else if (targetTextView == binding.tvBackgroundDelayValue){
                binding.tvNotificationDelayDec.text = String.format(mContext.getString(R.string.content_add_before_music_time), secondValue)
            } else {
                Log.w(TAG, "setViewTextByImgButton: error")
            }
        }
    }

    private fun addSecondString(textView: TextView, addTime: Int) {
        // Writes the value in the format_second layout, which filterSecondString later reduces
        // back to its digits.
        textView.text = String.format(mContext.getString(R.string.format_second), addTime)
    }


}
