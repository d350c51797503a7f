/*
 * Shows an ordered list of audio clips for splicing, with a row per clip that holds the clip's
 * name, a volume slider, a trim range with start and end times, play, reorder and delete controls,
 * and a waveform. The adapter owns the clip list and hands each FileExtItem to a VH, which writes
 * trim, volume and play progress back into that same item. The VH reports each edit through
 * OnItemClickListener and OnChangeListener. Waveforms are computed one file at a time on the IO
 * dispatcher and kept in a path-keyed map. When a waveform is ready, its row is refreshed with a
 * "waveData" payload that redraws only the waveform.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.viewutil.setVisible
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioWaveUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.ClickUtils
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeViewListener
import com.solnero.androidvideochanger.databinding.ItemAudioSplicingBinding
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.secondsToMillis
import com.alvaza.VirtualAudio
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both listener properties are lateinit and read in onCreateViewHolder, so they must be set before
 * the first row is created or Kotlin throws UninitializedPropertyAccessException. Waveforms are
 * only built once context has been assigned.
 */
class AudioSplicingAdapter : RecyclerView.Adapter<AudioSplicingAdapter.VH>() {
    /**
     * Backing list handed out as-is by getData, so callers share the live instance rather than a
     * copy.
     */
    private val mList = arrayListOf<FileExtItem>()

    lateinit var mOnItemClickListener: OnItemClickListener
    lateinit var onChangeListener: OnChangeListener
    /**
     * Non-null while a waveform coroutine runs, which acts as a lock so at most one waveform is
     * decoded at a time.
     */
    private var waveJob: Job? = null
    lateinit var context: Context
    /**
     * Keyed by file path, so items that share a path share one waveform, and it is computed only
     * once.
     */
    private val waveDataMap = mutableMapOf<String, ArrayList<Float>>()

    class VH(
        private val binding: ItemAudioSplicingBinding,
        private val onChangeListener: OnChangeListener,
        private val mOnItemClickListener: OnItemClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {
        // The item last bound here; listeners mutate this object directly, and they do nothing
        // while it is null.
        private var data: FileExtItem? = null
        private var position = 0

        // Selected trim bounds in milliseconds, while the scope view and the item hold fractions
        // from 0 to 1 of mAudioDurationMs.
        private var mSelectStartTime = 0f
        private var mSelectEndTime = 0f
        private var mAudioDurationMs = 0L

        // Step in milliseconds for the fine-adjust buttons, followed by the minimum start-to-end
        // gap in milliseconds.
        private val operaTime = 100
        private val startEndDiff = 1000

        fun setData(
            data: FileExtItem,
            position: Int,
            size: Int,
        ) {
            // Compared before data is replaced, so the selection is reset only when the holder is
            // rebound to a different file, not when the same clip is refreshed.
            val isPlayChange = this.data?.filePath != data.filePath
            this.position = position
            this.data = data
            // A fresh player is created on every bind and used here only to read the clip's
            // duration.
            val player = HdPlayer()
            val file = File(data.filePath)
            binding.tvAudioName.text = file.nameWithoutExtension
            binding.tvStartTime.text = TimeUtils.formatClampedSeconds(0L)
            binding.tvEndTime.text = TimeUtils.formatClampedSeconds(data.audioLength.toLong())

            binding.seekBar.progress = data.volume

            binding.tvVolumeValue.text = "${data.volume}%"

            binding.lavLoading.visibility = View.GONE
            binding.viewWaveLoading.visibility = View.GONE

            // The up arrow is disabled on the first row and the down arrow on the last, so a move
            // can never leave the list's bounds.
            if (this.position == 0) {
                binding.ivUp.isSelected = false
                binding.ivUp.isEnabled = false
            } else {
                binding.ivUp.isSelected = true
                binding.ivUp.isEnabled = true
            }
            if (this.position == size - 1) {
                binding.ivDown.isSelected = false
                binding.ivDown.isEnabled = false
            } else {
                binding.ivDown.isSelected = true
                binding.ivDown.isEnabled = true
            }

            player.setPlayResource(data.filePath)
            // The player reports its duration in seconds, and it is converted so that progress
            // fractions multiply straight into milliseconds.
            mAudioDurationMs = secondsToMillis(player.duration)

            if (isPlayChange) {
                mSelectStartTime = 0f
                mSelectEndTime = mAudioDurationMs.toFloat()
            }

            // The minimum gap given to the scope view is 100 divided by audioLength, so it shrinks
            // as clips get longer.
            binding.scopeView.setMinProgressDiff(100f / data.audioLength.toFloat())

            // 设置播放进度条边界 -》 左
            val progressLeft = binding.scopeView.progressLeftUnSelect
            // When the view already holds the stored fraction, the start label is written directly
            // here instead, using the fraction times audioLength.
            if (progressLeft != data.leftProgress) {
                binding.scopeView.progressLeftUnSelect = data.leftProgress
            } else {
                binding.tvStartTime.text =
                    TimeUtils.formatFloatWithTenths(data.leftProgress * data.audioLength.toFloat())
            }

            // 设置播放进度条边界 -》 右
            val progressRight = binding.scopeView.progressRightUnSelect
            if (progressRight != data.rightProgress) {
                binding.scopeView.progressRightUnSelect = data.rightProgress
            } else {
                binding.tvEndTime.text =
                    TimeUtils.formatFloatWithTenths(data.rightProgress * data.audioLength.toFloat())
            }

            // Restores play state and the playhead from the item, because holders are recycled
            // between rows.
            binding.ivPlay.isSelected = data.isMixingPlaying
            binding.scopeView.playProgress = data.playProgress

            // The divider is hidden on the last row and when only one clip exists.
            binding.line.setVisible(size > 1 && this.position != size - 1)
        }

        // A null list is passed through unchanged when no waveform has been computed yet.
        fun updateWaveData(waveData: ArrayList<Float>?) {
            binding.waveView.setWaveform(waveData)
        }

        // 定义音量变化监听
        private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so the progress set in setData also reaches both listeners
            // whenever the value actually changes.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                binding.tvVolumeValue.text = "$progress%"
                data?.let {
                    it.volume = progress
                    mOnItemClickListener.setOnVolumeSeekListener(it)
                    onChangeListener.onChangeListener()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        }

        // 监听裁剪播放范围
        private val scopeViewListener =
            object : ScopeViewListener {
                override fun onDrag(
                    isDragging: Boolean,
                    isDragLeft: Boolean,
                ) {
                    data?.let {
                        mOnItemClickListener.setOnDragListener(it, isDragging, isDragLeft)
                    }
                }

                // With a duration of 10000 ms and an end of 10000, dragging to 0.95 gives 9500,
                // which is above 9000, so the handle snaps back to 0.9 and the stored start is
                // left unchanged.
                override fun onLeftProgressChanged(progress: Float) {
                    val startTime = mAudioDurationMs * progress
                    if (startTime > mSelectEndTime - startEndDiff) {
                        // The toast only appears when the start was not already pinned at the
                        // limit, so holding the handle against it does not repeat the message.
                        if (mSelectStartTime != mSelectEndTime - startEndDiff) {
                            ToastUtils2.showToast("\u5f00\u59cb\u65f6\u95f4\u548c\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e1\u79d2")
                        }
                        binding.scopeView.progressLeftUnSelect = (mSelectEndTime - startEndDiff) / mAudioDurationMs
                        return
                    }
                    // 移动到合法位置
                    mSelectStartTime = startTime

                    binding.tvStartTime.text =
                        TimeUtils.formatFloatWithTenths(mAudioDurationMs * progress)

                    // Moving the left edge also moves the playhead to it, so playback restarts
                    // from the new start.
                    data?.let {
                        it.leftProgress = progress
                        it.playProgress = progress

                        binding.scopeView.playProgress = it.playProgress
                        onChangeListener.onChangeListener()
                    }
                }

                // This mirrors the left handle: the end may not come within 1000 ms of the start,
                // and it snaps to start plus 1000 ms when it would.
                override fun onRightProgressChanged(progress: Float) {
                    val endTime = mAudioDurationMs * progress
                    if (endTime < mSelectStartTime + startEndDiff) {
                        if (mSelectEndTime != mSelectStartTime + startEndDiff) {
                            ToastUtils2.showToast("\u5f00\u59cb\u65f6\u95f4\u548c\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e1\u79d2")
                        }
                        binding.scopeView.progressRightUnSelect = (mSelectStartTime + startEndDiff) / mAudioDurationMs
                        return
                    }
                    // 移动到合法位置
                    mSelectEndTime = endTime
                    binding.tvEndTime.text =
                        TimeUtils.formatFloatWithTenths(mAudioDurationMs * progress)

                    data?.let {
                        it.rightProgress = progress
                        // The playhead is only pulled back when it now lies past the new end;
                        // otherwise it keeps its place.
                        if (it.playProgress > progress) {
                            it.playProgress = progress
                            binding.scopeView.playProgress = it.playProgress
                        }
                        onChangeListener.onChangeListener()
                    }
                }
            }

        init {
            binding.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
            binding.scopeView.setListener(scopeViewListener)
            // Buttons only move the scope view, and the scope listener applies the same limits and
            // updates the labels.
            binding.ivOperaReduceStartTime.setOnClickListener {
                val progress = (mSelectStartTime - operaTime).coerceAtLeast(0f)
                binding.scopeView.progressLeftUnSelect = progress / mAudioDurationMs
            }
            binding.ivOperaAddStartTime.setOnClickListener {
                // With a start of 8950 and an end of 10000, 9050 is capped to 9000, and the toast
                // fires because the cap was reached.
                val progress = (mSelectStartTime + operaTime).coerceAtMost(mSelectEndTime - startEndDiff)
                if (progress == mSelectEndTime - startEndDiff) {
                    ToastUtils2.showToast("\u5f00\u59cb\u65f6\u95f4\u548c\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e1\u79d2")
                }
                binding.scopeView.progressLeftUnSelect = progress / mAudioDurationMs
            }
            binding.ivOperaReduceEndTime.setOnClickListener {
                // The end steps back 100 ms but never below start plus 1000 ms, and the toast
                // fires when it lands on that limit.
                val progress = (mSelectEndTime - operaTime).coerceAtLeast(mSelectStartTime + startEndDiff)
                if (progress == mSelectStartTime + startEndDiff) {
                    ToastUtils2.showToast("\u5f00\u59cb\u65f6\u95f4\u548c\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e1\u79d2")
                }
                binding.scopeView.progressRightUnSelect = progress / mAudioDurationMs
            }
            binding.ivOperaAddEndTime.setOnClickListener {
                // The end steps forward 100 ms, capped at the full duration, with no toast.
                val progress = (mSelectEndTime + operaTime).coerceAtMost(mAudioDurationMs.toFloat())
                binding.scopeView.progressRightUnSelect = progress / mAudioDurationMs
            }
            binding.ivPlay.setOnClickListener {
                data?.let {
                    // Play is ignored for rapid repeat taps and when the trim range has zero or
                    // negative width.
                    if (!ClickUtils.isFastClick() && !(it.rightProgress - it.leftProgress <= 0f)) {
                        mOnItemClickListener.setOnPlayClickListener(it)
                    }
                }
            }
            binding.ivUp.setOnClickListener {
                // The position sent is the one captured at the last bind, so it depends on the row
                // having been rebound after earlier moves.
                mOnItemClickListener.setOnUpListener(position)
                onChangeListener.onChangeListener()
            }
            binding.ivDown.setOnClickListener {
                mOnItemClickListener.setOnDownListener(position)
                onChangeListener.onChangeListener()
            }
            binding.ivDelete.setOnClickListener {
                data?.let {
                    mOnItemClickListener.setOnDeleteClickListener(it)
                    onChangeListener.onChangeListener()
                }
            }
        }

    }

    interface OnChangeListener {
        fun onChangeListener()
    }

    interface OnItemClickListener {
        fun setOnUpListener(position: Int)
        fun setOnDownListener(position: Int)
        fun setOnDragListener(
            data: FileExtItem,
            isDragging: Boolean,
            isDragLeft: Boolean,
        )

        fun setOnDeleteClickListener(data: FileExtItem)
        fun setOnPlayClickListener(data: FileExtItem)
        fun setOnVolumeSeekListener(data: FileExtItem)
    }

    /**
     * Exposes the live list, including the volume, trim and play fields the rows have edited.
     */
    fun getData(): ArrayList<FileExtItem> = mList

    override fun getItemCount() = mList.size

    /**
     * Clears the play flag before dropping the item, then redraws every row so the up and down
     * states and dividers are recomputed.
     */
    fun removeItem(item: FileExtItem) {
        item.isMixingPlaying = false
        mList.indexOf(item)
        mList.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents in place and starts waveform work for any path not yet in the cache.
     */
    fun setList(list: ArrayList<FileExtItem>) {
        mList.clear()
        mList.addAll(list)
        createWaveData()
        notifyDataSetChanged()
    }

    fun setOnItemChangeListener(onChangeListener: OnChangeListener) {
        this.onChangeListener = onChangeListener
    }

    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Items are matched by equals; new ones are appended at the end, and existing ones keep their
     * current order.
     */
    fun update(list: ArrayList<FileExtItem>) {
        for (item in list) {
            //add
            if (!mList.contains(item)) {
                mList.add(item)
                notifyItemInserted(mList.indexOf(item))
            }
        }
        val it = mList.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (!list.contains(item)) {
                // The index is taken before removal, so notifyItemRemoved reports the item's old
                // slot.
                val index = mList.indexOf(item)
                it.remove()
                notifyItemRemoved(index)
            }
        }
        createWaveData()
    }

    // 创建音频波形
    private fun createWaveData() {
        // Calls made while a job is running return at once; the running job calls this again when
        // it finishes, so items added in the meantime are still picked up.
        if (waveJob == null && ::context.isInitialized) {
            for (item in mList) {
                if (waveDataMap[item.filePath] == null) {
                    // Only the first path without a cached waveform is started, and break stops
                    // the loop so paths are decoded one after another.
                    waveJob = MainScope().launch {
                        val path = item.filePath

                        // 使用 IO 线程执行耗时操作
                        withContext(Dispatchers.IO) {
                            val music = VirtualAudio(context).addMusic(path)
                            waveDataMap[path] = AudioWaveUtil.getWaveformByMusic(music)
                        }

                        // 在主线程更新 UI
                        withContext(Dispatchers.Main) {
                            updateItemWaveData(path)
                        }

                        // 处理完成后清空任务
                        waveJob = null

                        // 递归调用以处理剩余项
                        createWaveData()
                    }
                    break
                }
            }
        }
    }

    /**
     * The payload makes RecyclerView call the three-argument bind, which redraws only the
     * waveform.
     */
    private fun updateItemWaveData(path: String) {
        val index = mList.indexOfFirst { it.filePath == path }
        notifyItemChanged(index, "waveData")
    }

    /**
     * Out-of-range positions yield null, which updateWaveData accepts.
     */
    private fun getWaveData(position: Int): ArrayList<Float>? {
        return if (position >= 0 && position < itemCount) {
            waveDataMap[mList[position].filePath]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        val itemView =
            ItemAudioSplicingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(itemView, onChangeListener, mOnItemClickListener)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
    ) {
        // Positions past the end of the list are skipped rather than indexing out of bounds.
        if (position >= mList.size) {
            return
        }
        mList[position].let {
            holder.setData(it, position, itemCount)
            holder.updateWaveData(getWaveData(position))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Binds without the "waveData" payload fall back to a full bind through the superclass,
        // which calls the two-argument onBindViewHolder.
        if (payloads.isEmpty() || payloads[0] != "waveData") {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.updateWaveData(getWaveData(position))
        }
    }
}
