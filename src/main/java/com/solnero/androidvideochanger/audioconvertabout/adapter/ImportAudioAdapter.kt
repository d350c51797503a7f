/*
 * Shows scanned audio files as rows with name, extension, modification time and size. The playing
 * file also gets a seek bar with elapsed and total times. Callers fill the adapter through
 * updateList, refresh one row through update, and set mCallback to receive play, row-tap and seek
 * events. The adapter only flips isPlaying and draws state. mSearchWord and isMultipleChoice
 * control name highlighting and checkbox visibility, and changes to them show on the next bind.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.bindOnNotQuickClick
import app.toast.ToastUtils2
import app.viewutil.getFormattedSize
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.utils.SpannableStringUtil
import com.solnero.androidvideochanger.databinding.ItemImportAudioBinding
import com.solnero.androidvideochanger.record.utils.ListUtils
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.solnero.androidvideochanger.record.utils.isApeFile
import java.io.File

class ImportAudioAdapter : RecyclerView.Adapter<ImportAudioAdapter.VH>() {

    /**
     * Backing rows, filled by updateList and patched by update; both notify the view after
     * changing it.
     */
    val mList = ArrayList<ScanFileBean>()
    var mCallback: ImportAudioAdapterCallback? = null
    var isMultipleChoice = false
    /**
     * When non-empty, matches of this word in each file name are drawn in a highlight color.
     */
    var mSearchWord: String? = null

    override fun getItemCount() = mList.size


    class VH(var binding: ItemImportAudioBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    fun update(bean: ScanFileBean) {
        /**
         * indexOf goes by ScanFileBean's equals, so an equal instance replaces the listed one; a
         * bean with no match is ignored.
         */
        val indexOf = mList.indexOf(bean)
        if (indexOf >= 0) {
            mList[indexOf] = bean
            // The payload marks a partial change, but onBindViewHolder here ignores payloads, so
            // the whole row is rebound.
            notifyItemChanged(indexOf, 1)
        }
    }

    fun updateList(list: List<ScanFileBean>, mSearchWord: String?) {
        this.mSearchWord = mSearchWord
        // The list is cleared first, so an empty input leaves the adapter with no rows.
        mList.clear()
        if (!ListUtils.isNullOrEmpty(list)) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guards against a position past the end of the list.
        if (position >= mList.size) return

        val bean = mList[position]
        val file = File(bean.filePath)
        val nameWithoutExtension = file.nameWithoutExtension
        if (!TextUtils.isEmpty(mSearchWord)) holder.binding.tvName.text =
            SpannableStringUtil.setSearchColor(
                Color.parseColor("#72AEFF"),
                nameWithoutExtension,
                mSearchWord
            )
        else holder.binding.tvName.text = nameWithoutExtension

        // suffix
        val name = file.name
        // Takes the text after the last dot: "song.v2.mp3" gives ".mp3", while a name with no dot
        // such as "README" gives ".README".
        val split = name.split(".")
        holder.binding.tvFormat.text = ".${split[split.size - 1]}"

        // checkbox
        if (isMultipleChoice) {
            holder.binding.ivCheckbox.visibility = View.VISIBLE
            holder.binding.ivCheckbox.isSelected = bean.isSelected
        } else {
            // In single-choice mode the checkbox is removed from layout entirely, not just hidden.
            holder.binding.ivCheckbox.visibility = View.GONE
        }

        // Playing rows get the playing icon, visible progress controls and highlight colors. The
        // else branch restores each of these because holders are recycled between rows.
        if (bean.isPlaying) {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
            holder.binding.layoutPlay.visibility = View.VISIBLE
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(holder.context, R.color.btn_press_color)
            )
            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.item_on_play_bg
                )
            )
            // Progress is a percentage of the duration: currentPosition 30 of duration 120 gives
            // 25.
            val progress = bean.currentPosition * 100f / bean.duration
            holder.binding.seekBar.progress = progress.toInt()
            // A new listener is attached on each bind, replacing the one left from the holder's
            // previous row.
            holder.binding.seekBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags are reported, so progress set in code does not echo back as
                    // a seek.
                    if (fromUser) {
                        // APE files cannot be seeked; the user gets a toast and no callback fires.
                        if (file.isApeFile()) {
                            ToastUtils2.showToast(holder.context.getString(R.string.toast_the_audio_format_not_support_seek))
                            return
                        }
                        mCallback?.onImportAudioAdapterSeek(bean, position, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            holder.binding.tvPlayDuration.text =
                TimeUtils.formatClampedSeconds(bean.duration)
            holder.binding.tvPlayTime.text =
                TimeUtils.formatClampedSeconds(bean.currentPosition)
        } else {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
            holder.binding.layoutPlay.visibility = View.GONE
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.textColorBlack
                )
            )
            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.white
                )
            )
        }

        holder.binding.tvTime.text = TimeUtils.formatMonthToMinute(file.lastModified())
        holder.binding.tvSize.text = file.getFormattedSize()
        // The click flips isPlaying on the bean before calling back, so the callback sees the new
        // state. The row is not redrawn here; the caller does that through update.
        holder.binding.btnPlayer.setOnClickListener {
            // For APE files isPlaying stays unchanged and the callback is skipped.
            if (file.isApeFile()) {
                ToastUtils2.showToastRes(R.string.not_support_this_format_please_import)
                return@setOnClickListener
            }
            bean.isPlaying = !bean.isPlaying
            mCallback?.onImportAudioAdapterPlayerBtn(bean, position)
        }
        // A tap anywhere on the row is forwarded to onImportAudioAdapterSetBtn with the bean and
        // its bound position.
        bindOnNotQuickClick(holder.itemView) {
            mCallback?.onImportAudioAdapterSetBtn(bean, position)
        }

    }


    /**
     * The parent's context is kept in the holder for resolving colors and strings during bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemImportAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context
        )
    }

    /**
     * Receives each row event with the bean and its bound position; the adapter does no playback
     * itself.
     */
    interface ImportAudioAdapterCallback {
        fun onImportAudioAdapterPlayerBtn(bean: ScanFileBean, position: Int)
        fun onImportAudioAdapterSetBtn(bean: ScanFileBean, position: Int)
        fun onImportAudioAdapterSeek(bean: ScanFileBean, position: Int, progress: Int)
    }
}
