/*
 * Shows scanned files as rows with name, modified time, size and a type icon, and reports a row
 * tap through a callback. updateList replaces the contents and the optional search word, and
 * onBindViewHolder then highlights that word in names and picks the icon from the path's last
 * suffix. onCreateViewHolder stores the parent's context in mContext, which binding needs for
 * Glide. This relies on RecyclerView creating a row before it binds it.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.analytics.HighlightText
import app.analytics.TimeFormat

import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.databinding.ItemSelectFileBinding

import java.text.DecimalFormat

class FileAdapter : RecyclerView.Adapter<FileAdapter.VH>() {

    /**
     * Receives taps on rows whose path contains a dot; while null, taps do nothing.
     */
    var mCallback: OnSelectFileAdapterCallback? = null

    var mContext: Context? = null
    var mList: ArrayList<ScanFileBean> = ArrayList()

    var isMultipleChoice = false

    /**
     * Picks the largest unit the size reaches, in steps of 1024, with two decimals; for example,
     * 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50KB".
     */
    private fun formatFileSize(fileSize: Long): String {
        val df = DecimalFormat("#.00")
        val fileSizeString = if (fileSize == 0L) {
            "0B"
        } else if (fileSize < 1024) {
            df.format(fileSize.toDouble()) + "B"
        } else if (fileSize < 1048576) {
            df.format(fileSize.toDouble() / 1024) + "KB"
        } else if (fileSize < 1073741824) {
            df.format(fileSize.toDouble() / 1048576) + "MB"
        } else {
            df.format(fileSize.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds; 3,725,000 ms gives 1 hour,
     * the 125,000 ms left give 2 minutes, the 5,000 ms left give 5 seconds, so "01:02:05".
     */
    private fun formatVideoTimeToSecond(time: Long): String {
        val hour = time / (60 * 60 * 1000)
        val minute = (time - hour * (60 * 60 * 1000)) / (60 * 1000)
        val second = (time - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000
        val stringBuffer = StringBuilder()
        if (hour < 10) {
            stringBuffer.append("0")
        }
        stringBuffer.append(hour).append(":")
        if (minute < 10) {
            stringBuffer.append("0")
        }
        stringBuffer.append(minute).append(":")
        if (second < 10) {
            stringBuffer.append("0")
        }
        stringBuffer.append(second)
        return stringBuffer.toString()
    }

    private fun times(time: Long) = formatVideoTimeToSecond(time)

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPosition(
            fileName: String,
            position: Int,
            onItemViewClick: Boolean
    ) {
        // Out-of-range positions are ignored; otherwise only that one row is rebound.
        if (position < 0 || position >= itemCount) {
            return
        }
        notifyItemChanged(position)
    }

    var mSearchWord: String? = null

    /**
     * Stores the search word before rebinding so every row is redrawn with the new word; an empty
     * list leaves the adapter empty.
     */
    fun updateList(list: List<ScanFileBean>, searchWord: String?) {
        mSearchWord = searchWord
        mList.clear()
        if (list.isNotEmpty()) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    val supportSuffixes: List<String> = listOf(".txt", ".doc", ".docx", ".pdf", ".epub")

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= mList.size) {
            return
        }
        val bean = mList[position] ?: return
        holder.binding.apply {
            // Both branches set visibility, because a recycled view would otherwise keep the
            // hidden divider from a former last row.
            if (position == mList.size - 1) {
                this.divideLine.visibility = View.INVISIBLE
            } else {
                this.divideLine.visibility = View.VISIBLE
            }
            val nameInfo = bean.fileName
            // A null or empty search word shows the name as it is; otherwise HighlightText writes
            // the name, the word and the color into nameText.
            if (!TextUtils.isEmpty(mSearchWord)) {
                HighlightText.highlightText(nameInfo, mSearchWord, Color.parseColor("#175FF1"), this.nameText)
            } else {
                this.nameText.text = nameInfo
            }
            val time = TimeFormat.formatDate(bean.lastModification, "yyyy-MM-dd HH:mm:ss");
            this.timeText.text = time
            this.sizeText.text = formatFileSize(bean.length)
            val path = bean.filePath
            // With no dot there is no suffix to match, so the row shows the unknown icon and has
            // no click listener.
            if (!path.contains(".")) {
                Glide.with(mContext!!.applicationContext).load(R.drawable.icon_unknow).into(this.coverImage)
                this.root.setOnClickListener(null)
                return
            }
            // Takes the text from the last dot onward, so "/docs/report.PDF" yields ".PDF", which
            // is lowercased to ".pdf" for the match below.
            val lastDotIndex = path.lastIndexOf(".")
            val suffix = path.substring(lastDotIndex, path.length)
            when (suffix.lowercase()) {
                ".txt" -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_txt).into(this.coverImage)
                ".doc" -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_word).into(this.coverImage)
                ".docx" -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_word).into(this.coverImage)
                ".pdf" -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_pdf).into(this.coverImage)
                ".epub" -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_epub).into(this.coverImage)
                else -> Glide.with(mContext!!.applicationContext).load(R.drawable.icon_unknow).into(this.coverImage)
            }
            // Set on every bind, replacing any listener left by a recycled row; it reports this
            // row's bean with the fixed arguments 0 and true.
            this.root.setOnClickListener {
                mCallback?.apply {
                    onSelectFileAdapter(bean, 0, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Kept for onBindViewHolder, whose Glide calls use its application context.
        mContext = parent.context
        val binding: ItemSelectFileBinding = ItemSelectFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, parent.context)
    }

    class VH(var binding: ItemSelectFileBinding, val context: Context) : RecyclerView.ViewHolder(binding.root) {}

    interface OnSelectFileAdapterCallback {
        fun onSelectFileAdapter(fileInfo: ScanFileBean, position: Int, onItemViewClick: Boolean)
        fun onPreFileAdapter(fileInfo: ScanFileBean, position: Int)
    }
}
