/*
 * A RecyclerView adapter that shows a list of FileItem rows, each with the name (with the keyword
 * highlighted), the modified time, the size, the duration and a cover thumbnail. The thumbnail is
 * loaded in a coroutine and cached by path in App.getInstance().hashMap. Selection state lives in
 * selectionMap, keyed by file name. getItemViewType seeds each name with false before the row is
 * bound. Row and checkbox clicks toggle the state and report it through OnItemSelectListener, and
 * setSelectPosition sets it from outside. updateList replaces the list and keyword and then
 * redraws every row.
 */
package com.solnero.androidvideochanger.videoselect.adapter

import app.toast.ClickGuard as ClickThrottle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.analytics.HighlightText
import app.analytics.TimeFormat
import app.analytics.SensorsReporter as TrackEvent
import app.dialog3.ScanFailDialog

import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ItemSelectVideoBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import com.solnero.androidvideochanger.videoselect.util.ScanUtil

import java.text.DecimalFormat

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SelectVideoAdapter : RecyclerView.Adapter<SelectVideoAdapter.VH>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the thumbnail, Glide and dialog code all dereference it with !!.
     */
    var mContext: Context? = null
        private set

    /**
     * 格式化文件的大小（比如 5GB，101KB，70MB）
     */
    private fun formatFileSize(fileS: Long): String {//使用DecimalFormat格式化文件大小
        // "#.00" always prints two decimals, e.g. 1536 bytes gives 1536/1024 = 1.5, shown as
        // "1.50KB", and 500 bytes gives "500.00B"; values below 1 lose the leading zero.
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        // Zero returns early because "#.00" would format 0 as ".00".
        if (fileS == 0L) {
            return "0B"
        } else if (fileS < 1024L) {
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    /**
     * 将毫秒的视频时长格式化为秒 （00:00:00）这种样式
     */
    @SuppressLint("DefaultLocale")
    private fun formatVideoTimeToSecond(time: Long): String? {
        // Milliseconds are truncated and hours are not capped, e.g. 3725000 ms gives 1 h, 2 min, 5
        // s, shown as "01:02:05".
        val hour = time / (60 * 60 * 1000)
        val minute = (time - hour * 60 * 60 * 1000) / (60 * 1000)
        val second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000
        val mBuilder = StringBuilder()
        if (hour < 10) {
            mBuilder.append("0")
        }
        mBuilder.append(hour).append(":")
        if (minute < 10) {
            mBuilder.append("0")
        }
        mBuilder.append(minute).append(":")
        if (second < 10) {
            mBuilder.append("0")
        }
        mBuilder.append(second)
        return mBuilder.toString()
    }

    /**
     * Entries may be null; onBindViewHolder skips null rows and getItemViewType does not seed
     * them.
     */
    private val videoList = ArrayList<FileItem?>()
    /**
     * Keyed by file name, so items that share a name share one state; updateList never clears it,
     * so states carry over to names that reappear.
     */
    private val selectionMap = LinkedHashMap<String, Boolean>()

    fun setListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    private var listener: OnItemSelectListener? = null

    private fun times(timeInMillis: Long): String? {
        return formatVideoTimeToSecond(timeInMillis)
    }

    /**
     * Set only by updateList; when null or empty, names are shown without highlighting.
     */
    private var keyword: String? = null

    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Ignores positions past the current list, e.g. a bind that is still pending after the
        // list shrank.
        if (position >= videoList.size) {
            return
        }
        val bean = videoList[position] ?: return

        // Holders are recycled, so the previous item's thumbnail job is cancelled and every view
        // is reset to its defaults before this item's state is applied.
        holder.thumbJob?.cancel()
        holder.binding.progress.visibility = View.GONE
        holder.binding.btnPlay.visibility = View.GONE
        holder.binding.tbNotSupport.visibility = View.GONE
        holder.binding.tvDuration.visibility = View.GONE
        holder.binding.cover.visibility = View.VISIBLE
        // The click listeners read the row position back from this tag.
        holder.binding.checkbox.tag = position

        // The !! requires an entry for this name; getItemViewType is where one is added with
        // false.
        val isSelected = selectionMap[videoList[position]!!.fileName]!!
        Log.e("SelectVideoAdapter", "$isSelected  onBindViewHolder")
        holder.binding.checkbox.isChecked = selectionMap[videoList[position]!!.fileName]!!

        if (position == videoList.size - 1) {
            holder.binding.divideLine.visibility = View.INVISIBLE
        } else {
            holder.binding.divideLine.visibility = View.VISIBLE
        }

        val fileName = bean.fileName
        if (!TextUtils.isEmpty(keyword)) {
            Log.e("Amity", "fileNamebb = " + fileName.substringBefore("."))
            // Highlights only when the text before the first dot is non-blank, e.g. ".mp4" is
            // shown as plain text.
            if (fileName.substringBefore(".").trim().isNotEmpty()) {
                Log.e("Amity", "fileNameaa = $fileName")
                HighlightText.highlightText(
                    fileName,
                    keyword,
                    Color.parseColor("#175FF1"),
                    holder.binding.tvName
                )
            } else {
                holder.binding.tvName.text = fileName
            }
        } else {
            holder.binding.tvName.text = fileName
        }
        val time = TimeFormat.formatDate(bean.lastModified, "yyyy-MM-dd HH:mm:ss")
        holder.binding.tvTime.text = time
        holder.binding.tvSize.text = formatFileSize(bean.fileSize)
        holder.binding.tvDuration.text = times(bean.duration)

        // A positive duration takes the thumbnail path; otherwise the row shows only the
        // not-supported view, with no cover.
        if (bean.duration > 0) {
            // The job is stored on the holder so that the next bind of this holder can cancel it.
            holder.thumbJob = MainScope().launch {
                val path = bean.filePath
                // With no dot in the path the coroutine stops, leaving the reset state (progress
                // and play hidden).
                if (path.lastIndexOf(".") < 0) {
                    return@launch
                }
                // The extension keeps its dot and is lowercased, e.g. "/v/a.MP4" gives ".mp4", and
                // it is matched against the audio list in that form.
                val extTemp = path.substring(path.lastIndexOf("."), path.length)
                val ext: String = extTemp.lowercase()
                var bitmap: Bitmap? = null
                if (ScanUtil.getAudioExtensions().contains(ext)) {
                    bitmap = null
                } else {
                    // On a cache miss the progress view is shown while the thumbnail is fetched;
                    // ensureActive then stops the coroutine if it was cancelled meanwhile, so a
                    // recycled holder is not written to.
                    if (App.getInstance().hashMap[path] == null) {
                        holder.binding.progress.visibility = View.VISIBLE
                        bitmap = ScanUtil.getVideoThumbByGlide(mContext!!, path)
                        ensureActive()
                    } else {
                        // On a cache hit the bitmap is shown at once; because it is non-null, it
                        // is loaded again through Glide below.
                        bitmap = App.getInstance().hashMap[path]
                        holder.binding.cover.setImageBitmap(bitmap)
                        holder.binding.tbNotSupport.visibility = View.GONE
                        holder.binding.btnPlay.visibility = View.VISIBLE
                        holder.binding.tvDuration.visibility = View.VISIBLE
                    }
                }

                // With no bitmap, audio files show the not-supported view, and other files show
                // the default image with play and duration visible.
                if (bitmap == null) {
                    if (ScanUtil.getAudioExtensions().contains(ext)) {
                        holder.binding.tbNotSupport.visibility = View.VISIBLE
                        holder.binding.cover.setImageDrawable(null)
                        holder.binding.btnPlay.visibility = View.GONE
                        holder.binding.tvDuration.visibility = View.GONE
                        holder.binding.progress.visibility = View.GONE
                    } else {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_default_image).into(holder.binding.cover)
                        holder.binding.tbNotSupport.visibility = View.GONE
                        holder.binding.btnPlay.visibility = View.VISIBLE
                        holder.binding.tvDuration.visibility = View.VISIBLE
                        holder.binding.progress.visibility = View.GONE
                    }
                } else {
                    // Stores the bitmap only when the path is not cached yet, so a hit does not
                    // overwrite the entry.
                    if (App.getInstance().hashMap[path] == null) {
                        App.getInstance().hashMap.put(path, bitmap)
                    }
                    Glide.with(mContext!!.applicationContext)
                        .load(bitmap).placeholder(R.drawable.item_video_shape)
                        .into(holder.binding.cover)
                    holder.binding.tbNotSupport.visibility = View.GONE
                    holder.binding.btnPlay.visibility = View.VISIBLE
                    holder.binding.tvDuration.visibility = View.VISIBLE
                    holder.binding.progress.visibility = View.GONE
                }
            }
        } else {
            // A duration of zero or less hides the cover and leaves only the not-supported view.
            holder.binding.tbNotSupport.visibility = View.VISIBLE
            holder.binding.cover.visibility = View.GONE
            holder.binding.progress.visibility = View.GONE
        }

        // Tapping the checkbox toggles its own checked state, so only the map is flipped here; the
        // listener receives the new value and the tag position.
        holder.binding.checkbox.setOnClickListener {
            Log.i("SelectVideoAdapter", "click")
            val position = holder.binding.checkbox.tag as Int
            // 选择状态发生变化
            selectionMap[bean.fileName] = !selectionMap[bean.fileName]!!
            Log.e("SelectVideoAdapter1", selectionMap[bean.fileName].toString())
            listener?.onCheckChanged(bean, position, selectionMap[bean.fileName]!!)
        }

        // Tapping the row does not touch the checkbox, so after flipping the map the checkbox is
        // set to match.
        holder.itemView.setOnClickListener {
            val position = holder.binding.checkbox.tag as Int
            // 选择状态发生变化
            selectionMap[bean.fileName] = !selectionMap[bean.fileName]!!
            Log.e("SelectVideoAdapter2", selectionMap[bean.fileName].toString())
            holder.binding.checkbox.isChecked = selectionMap[bean.fileName]!!
            listener?.onCheckChanged(bean, position, selectionMap[bean.fileName]!!)
        }

        // Passes the position captured at bind time; ClickThrottle.canClick gates repeated taps.
        holder.binding.btnPlay.setOnClickListener {
            if (ClickThrottle.canClick()) {
                listener?.onItemClick(bean, position)
            }
        }

        // Reports the extension without its dot, e.g. ".mp4".split(".")[1] gives "mp4", then shows
        // the failure dialog whether or not a dot exists.
        holder.binding.tbNotSupport.setOnClickListener {
            if (ClickThrottle.canClick()) {
                val path = bean.filePath
                if (path.lastIndexOf(".") >= 0) {
                    val extTemp = bean.filePath.substring(bean.filePath.lastIndexOf("."), bean.filePath.length)
                    val ext = extTemp.lowercase()
                    TrackEvent.trackView(
                        "",
                        "视频转换_识别失败弹窗",
                        ext.split(".")[1]
                    )
                }
                ScanFailDialog(mContext!!).show()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // mContext is overwritten on every holder creation with the parent's context.
        mContext = parent.context
        val binding = ItemSelectVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, parent.context)
    }

    override fun getItemCount(): Int = videoList.size

    /**
     * Used for its side effect: it gives each name not yet in selectionMap the value false, keeps
     * any existing state, and returns the default view type.
     */
    override fun getItemViewType(position: Int): Int {
        if (videoList[position] != null && videoList[position]!!.fileName != null
            && selectionMap[videoList[position]!!.fileName] == null
        ) {
            selectionMap[videoList[position]!!.fileName] = false
        }
        return super.getItemViewType(position)
    }

    class VH(val binding: ItemSelectVideoBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The in-flight thumbnail job for this holder, cancelled at the start of each bind.
         */
        var thumbJob: Job? = null
    }

    /**
     * Receives selection changes from row and checkbox taps, and play taps through onItemClick.
     */
    interface OnItemSelectListener {
        fun onCheckChanged(fileItem: FileItem, position: Int, isSelected: Boolean)
        fun onItemClick(fileItem: FileItem, position: Int)
    }

    /**
     * 设置选中的item标志
     */
    fun setSelectPosition(fileName: String, position: Int, value: Boolean) {
        // Out-of-range positions are ignored; notifyItemChanged rebinds the row so the checkbox
        // shows the new value.
        if (position >= 0 && position < itemCount) {
            selectionMap[fileName] = value
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<FileItem>, keyword: String?) {
        this.keyword = keyword
        videoList.clear()
        if (!list.isEmpty()) {
            videoList.addAll(list)
        }
        notifyDataSetChanged()
    }
}
