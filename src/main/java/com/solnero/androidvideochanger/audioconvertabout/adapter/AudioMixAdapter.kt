/*
 * Shows a list of audio files for mixing, each row with its name, start and end time labels, a
 * waveform, a range selector (scopeView), play and delete buttons and a volume seek bar. Each
 * row's state lives in its FileExtItem: the row's listeners write range, play position and volume
 * into the item, then pass the item to mOnItemClickListener. update() syncs the shown list with a
 * new one using per-item insert and remove notices. The waveform is computed in a coroutine and
 * applied only if the row still shows the same item.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.viewutil.setVisible
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioWaveUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.ClickUtils
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeViewListener
import com.solnero.androidvideochanger.databinding.ItemAudioMixingBinding
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.alvaza.VirtualAudio
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioMixAdapter :
    RecyclerView.Adapter<AudioMixAdapter.VH>() {
    /**
     * Items are matched by equals() in contains, indexOf and remove.
     */
    private val mList = ArrayList<FileExtItem>()
    /**
     * Must be set through setOnItemClick before any row callback fires; reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    /**
     * Returns the adapter's own list typed as read-only, so later changes to the adapter show
     * through it.
     */
    val data: List<FileExtItem>
        get() = mList

    /**
     * Returns null for a position past the end, and also for a negative one, whose
     * IndexOutOfBoundsException is caught.
     */
    private fun getSafeItem(position: Int): FileExtItem? {
        if (position >= mList.size) {
            return null
        }
        return try {
            mList[position]
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The playing flag is cleared before removal, so a caller still holding the item sees it as
     * stopped; notifyDataSetChanged rebinds every row, which also refreshes the divider lines.
     */
    fun removeItem(item: FileExtItem) {
        item.isMixingPlaying = false
        mList.indexOf(item)
        mList.remove(item)
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Two passes: new items are appended at the end and announced at the index they land on, then
     * items missing from list are removed, taking the index before removal. Example: mList [A,B],
     * list [B,C] gives [A,B,C] (insert at 2), then A is removed at 0, leaving [B,C].
     */
    fun update(list: ArrayList<FileExtItem>) {
        for (item in list) {
            if (!mList.contains(item)) {
                mList.add(item)
                notifyItemInserted(mList.indexOf(item))
            }
        }
        val iterator = mList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!list.contains(item)) {
                val indexOf = mList.indexOf(item)
                iterator.remove()
                notifyItemRemoved(indexOf)
            }
        }
    }

    /**
     * getSafeItem also guards a stale position, and binding is skipped for it.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= mList.size) {
            return
        }
        val item = getSafeItem(position) ?: return
        val file = File(item.filePath)
        holder.binding.tvAudioName.text = file.nameWithoutExtension
        holder.binding.tvStartTime.text = TimeUtils.formatClampedSeconds(0L)
        holder.binding.tvEndTime.text = TimeUtils.formatClampedSeconds(item.audioLength)
        //音量
        holder.binding.seekBar.setOnSeekBarChangeListener(null)
        // The previous listener was detached just above, so setting progress here cannot write
        // this item's volume into the item the recycled row showed before.
        holder.binding.seekBar.progress = item.volume
        holder.binding.tvVolumeTitle.text = item.volume.toString() + "%"

        holder.binding.lavLoading.visibility = View.GONE
        holder.binding.viewWaveLoading.visibility = View.GONE
        // The tag records which item this recycled holder shows; the waveform callback compares it
        // by identity before drawing.
        holder.binding.waveView.tag = item
        holder.binding.scopeView.post {
            GlobalScope.launch {
                val virtualAudio = VirtualAudio(holder.binding.scopeView.context)
                virtualAudio.addMusic(item.filePath)
                val waveData = ArrayList<Float>()
                withContext(Dispatchers.IO) { //  子线程读文件+计算波形
                    waveData.addAll(AudioWaveUtil.getWaveformByMusic(virtualAudio.addMusic(item.filePath)))
                }
                //主线程刷新
                launch(Dispatchers.Main) {
                    // If the holder was rebound to another item while the waveform was computed,
                    // the result is dropped instead of drawn on the wrong row.
                    if (holder.binding.waveView.tag === item) {
                        holder.binding.waveView.setWaveform(waveData)
                    }
                }
            }
        }

        holder.binding.scopeView.setListener(object : ScopeViewListener {
            override fun onDrag(isDragging: Boolean, isDragLeft: Boolean) {
                mOnItemClickListener.setOnDragListener(item, isDragging, isDragLeft)
            }

            // Moving the left handle also moves the play position to it. Example: leftProgress
            // 0.25 with audioLength 200 gives (0.25 * 200).toLong() = 50 for the start label.
            override fun onLeftProgressChanged(leftProgress: Float) {
                item.leftProgress = leftProgress
                item.playProgress = leftProgress
                holder.binding.scopeView.setPlayProgress(item.playProgress)
                holder.binding.tvStartTime.text =
                    TimeUtils.formatClampedSeconds((leftProgress * item.audioLength).toLong())
            }

            override fun onRightProgressChanged(rightProgress: Float) {
                item.rightProgress = rightProgress
                // The play position is pulled in only when it falls past the new right edge.
                if (item.playProgress > rightProgress) {
                    item.playProgress = rightProgress
                    holder.binding.scopeView.setPlayProgress(item.playProgress)
                }
                holder.binding.tvEndTime.text =
                    TimeUtils.formatClampedSeconds((rightProgress * item.audioLength).toLong())
            }
        })
        // Minimum handle gap as a fraction of the length, e.g. audioLength 1000 gives 0.1.
        holder.binding.scopeView.setMinProgressDiff(100.0f / item.audioLength)
        if (holder.binding.scopeView.progressLeftUnSelect != item.leftProgress) {
            holder.binding.scopeView.setProgressLeftUnSelect(item.leftProgress)
        } else {
            // Replaces the zero written earlier when the view already holds this item's
            // leftProgress.
            holder.binding.tvStartTime.text =
                TimeUtils.formatClampedSeconds((item.leftProgress * item.audioLength).toLong())
        }
        if (holder.binding.scopeView.progressRightUnSelect != item.rightProgress) {
            holder.binding.scopeView.setProgressRightUnSelect(item.rightProgress)
        } else {
            // Replaces the full-length end label when the view already holds this item's
            // rightProgress.
            holder.binding.tvEndTime.text =
                TimeUtils.formatClampedSeconds((item.rightProgress * item.audioLength).toLong())
        }

        holder.binding.ivPlay.setOnClickListener(View.OnClickListener { v ->
            if (ClickUtils.isFastClick()) {
                return@OnClickListener
            }
            // Play is ignored when the selected range is empty or inverted.
            if (item.rightProgress - item.leftProgress <= 0) {
                return@OnClickListener
            }
            mOnItemClickListener.setOnPlayClickListener(item)
        })
        holder.binding.ivPlay.setSelected(item.isMixingPlaying)
        holder.binding.scopeView.setPlayProgress(item.playProgress)
        holder.binding.ivDelete.setOnClickListener(View.OnClickListener { v ->
            mOnItemClickListener.setOnDeleteClickListener(item)
        })

        // Attached only after progress is restored; from here every change, by user or code,
        // updates the item and notifies the listener.
        holder.binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                item.volume = progress
                holder.binding.tvVolumeTitle.text = progress.toString() + "%"

                mOnItemClickListener.setOnVolumeSeekListener(item)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // The divider is hidden when there is a single row and under the last row.
        if (itemCount <= 1) {
            holder.binding.line.setVisible(false)
        } else {
            holder.binding.line.setVisible(true)
            if (position == itemCount - 1) {
                holder.binding.line.setVisible(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAudioMixingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    class VH(var binding: ItemAudioMixingBinding) : RecyclerView.ViewHolder(binding.getRoot())

    interface OnItemClickListener {
        fun setOnDeleteClickListener(item: FileExtItem)
        fun setOnPlayClickListener(item: FileExtItem)
        fun setOnDragListener(item: FileExtItem, isDragging: Boolean, isDragLeft: Boolean)
        fun setOnVolumeSeekListener(item: FileExtItem)
    }
}
