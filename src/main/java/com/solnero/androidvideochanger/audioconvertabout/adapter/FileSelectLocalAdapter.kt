/*
 * Shows a file-browser list in a RecyclerView, with rows for folders, for files and, in expanded
 * mode, a navigation header on top. updateList replaces the contents and the header flag, and
 * getItemCount and getItemViewType turn each row position into a row kind. onCreateViewHolder
 * inflates the matching binding and records the parent context, which onBindViewHolder later hands
 * to Glide when it loads a file-type icon. Taps on rows and header buttons go to the owner through
 * OnSelectFileAdapterCallback, so the owner decides what happens on selection or navigation.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TimeFormat
import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.databinding.FragmentFileDirectoryManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileHeadManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentLocalFileManagerItemBinding
import java.text.DecimalFormat

class FileSelectLocalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Entries shown by the adapter, filled only through updateList; in expanded mode mList[i] is
     * drawn at row i + 1 because the header takes row 0.
     */
    var mList: ArrayList<ScanFileBean?> = arrayListOf()
    /**
     * Taken from the parent in onCreateViewHolder and read with !! by the Glide calls in
     * onBindViewHolder, so it is set before any file row is bound.
     */
    var mContext: Context? = null
    /**
     * Optional listener; every tap handler checks it for null first, so taps do nothing while it
     * is unset.
     */
    var mCallback: OnSelectFileAdapterCallback? = null
    var isMultipleChoice = false//false单选  true多选
    var isExpand = false
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct for the holder casts in onBindViewHolder to hold.
     */
    val ITEM_HEAD = 1
    val ITEM_DIRECTORY = 2
    val ITEM_FILE = 3

    val supportSuffixes = listOf(".txt", ".doc", ".docx", ".pdf", ".epub")
    var function: Int = 0

    class VH(var binding: FragmentLocalFileManagerItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    class VHHead(var binding: FragmentFileHeadManagerItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    class VHDirectory(var binding: FragmentFileDirectoryManagerItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Picks the largest unit below the next step of 1024 and prints two decimals; e.g. 1536 gives
     * 1536 / 1024 = 1.5, shown as "1.50KB", and 500 gives "500.00B". Zero is caught first and
     * returns "0B".
     */
    private fun formatFileSize(length: Long): String {
        val format = DecimalFormat("#.00")
        if (length == 0L) {
            return "0B"
        } else if (length < 1024) {
            return format.format(length.toDouble()) + "B"
        } else if (length < 1024 * 1024) {
            return format.format(length.toDouble() / 1024) + "KB"
        } else if (length < 1024 * 1024 * 1024) {
            return format.format(length.toDouble() / 1048576) + "MB"
        } else {
            return format.format(length.toDouble() / 1073741824) + "GB"
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding each below 10 with a leading
     * zero; e.g. 3723000 gives h = 1, m = 123000 / 60000 = 2, s = 3000 / 1000 = 3, so "01:02:03".
     * Hours of 100 or more print with all their digits.
     */
    private fun formatVideoTimeToSecond(msec: Long): String {
        val h = msec / 3600000 // 计算小时
        val m = (msec - h * 1000 * 60 * 60) / 60000 // 计算分钟
        val s = (msec - h * 1000 * 60 * 60 - m * 1000 * 60) / 1000 // 计算秒
        val sb = StringBuilder()
        if (h < 10) {
            sb.append("0")
        }
        sb.append(h).append(":")
        if (m < 10) {
            sb.append("0")
        }
        sb.append(m).append(":")
        if (s < 10) {
            sb.append("0")
        }
        sb.append(s)
        return sb.toString()
    }

    private fun times(duration: Long): String {
        return formatVideoTimeToSecond(duration)
    }

    /**
     * Expanded mode adds one header row; e.g. 3 entries give 4 rows when expanded and 3 otherwise.
     */
    override fun getItemCount(): Int {
        return if (isExpand) (mList.size + 1) else mList.size
    }

    /**
     * Row 0 is the header only when expanded; other rows map to mList[position - 1] when expanded
     * and mList[position] otherwise, and the entry's isDirectory flag picks folder or file. A null
     * entry reaching this throws at the !!.
     */
    override fun getItemViewType(position: Int): Int {
        if (isExpand) {
            if (position == 0) {
                return ITEM_HEAD
            } else {
                var pos = position - 1
                return if (mList[pos]!!.isDirectory) ITEM_DIRECTORY else ITEM_FILE
            }
        } else {
            return if (mList[position]!!.isDirectory) ITEM_DIRECTORY else ITEM_FILE
        }
    }

    /**
     * The casts below rely on onCreateViewHolder having built the holder class that matches
     * getItemViewType for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (isExpand) {
            // Guards positions past the last entry; with the header, the last valid row is
            // mList.size.
            if (position >= mList.size + 1) return
            if (itemViewType == ITEM_HEAD) {
                val vhHead = holder as VHHead
                // The header only wires its two buttons and shows no list data.
                vhHead.binding.linToRoot.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onClickToRoot()
                    }
                }
                vhHead.binding.linToPre.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onClickToPre()
                    }
                }
            } else if (itemViewType == ITEM_DIRECTORY) {//目录
                val vhDirectory = holder as VHDirectory
                vhDirectory.binding.tvName.text = mList[position - 1]!!.fileName
                val formatDate = TimeFormat.formatDate(
                    mList[position - 1]!!.lastModification,
                    "yyyy-MM-dd HH:mm:ss"
                )
                vhDirectory.binding.tvTime.text = formatDate
                // The handler reads the list again when tapped, using the position captured at
                // bind time.
                vhDirectory.binding.rootLayout.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onClickDirectory(mList[position - 1]!!.fileName)
                    }
                }
            } else {
                // A null entry in a file row leaves the recycled holder as it was.
                val scanFileBean = mList[position - 1] ?: return
                val vh = holder as VH
                // Stores the adapter position on the checkbox as its tag.
                vh.binding.checkBox.setTag(position)
                // Hides the divider under the final row; in expanded mode that row is mList.size
                // because of the header offset.
                if (position == mList.size) {
                    vh.binding.divideLine.visibility = View.INVISIBLE
                } else {
                    vh.binding.divideLine.visibility = View.VISIBLE
                }
                vh.binding.tvName.text = scanFileBean.fileName
                val formatDate = TimeFormat.formatDate(
                    scanFileBean.lastModification,
                    "yyyy-MM-dd HH:mm:ss"
                )
                vh.binding.tvTime.text = formatDate
                vh.binding.tvSize.visibility = View.VISIBLE
                vh.binding.tvSize.text = formatFileSize(scanFileBean.length)
                // Takes everything from the last dot onward and lowercases it, so "a/b.PDF"
                // becomes ".pdf". A path without a dot yields "" and the unknown icon; a dot only
                // in a folder name, as in "dir.x/file", yields ".x/file" and also the unknown
                // icon.
                val filePath = scanFileBean.filePath
                val substring: String =
                    if (filePath.contains(".")) filePath.substring(filePath.lastIndexOf("."), filePath.length) else ""
                val lowerCase = substring.lowercase()
                // Both ".doc" and ".docx" share the word icon; any other extension falls to the
                // else branch.
                when (lowerCase) {
                    ".doc" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_word)
                            .into(vh.binding.cover)
                    }
                    ".pdf" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_pdf)
                            .into(vh.binding.cover)
                    }
                    ".txt" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_txt)
                            .into(vh.binding.cover)
                    }
                    ".docx" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_word)
                            .into(vh.binding.cover)
                    }
                    ".epub" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_epub)
                            .into(vh.binding.cover)
                    }
                    else -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_unknow)
                            .into(vh.binding.cover)
                    }
                }
                // Reports the tapped entry with position 0 and isSelect true, whatever row it sits
                // in.
                holder.itemView.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onSelectFileAdapter(scanFileBean, 0, true)
                    }
                }
            }
        } else {
            // Unexpanded mode has no header, so positions index mList directly and the last valid
            // row is mList.size - 1.
            if (position >= mList.size) return
            if (itemViewType == ITEM_DIRECTORY) {//目录
                val vhDirectory = holder as VHDirectory
                vhDirectory.binding.tvName.text = mList[position]!!.fileName
                val formatDate = TimeFormat.formatDate(
                    mList[position]!!.lastModification,
                    "yyyy-MM-dd HH:mm:ss"
                )
                vhDirectory.binding.tvTime.text = formatDate
                vhDirectory.binding.rootLayout.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onClickDirectory(mList[position]!!.fileName)
                    }
                }
            } else {
                val scanFileBean = mList[position] ?: return
                val vh = holder as VH
                vh.binding.checkBox.setTag(position)
                // Hides the divider under the final entry, which here is at mList.size - 1.
                if (position == mList.size - 1) {
                    vh.binding.divideLine.visibility = View.INVISIBLE
                } else {
                    vh.binding.divideLine.visibility = View.VISIBLE
                }
                vh.binding.tvName.text = scanFileBean.fileName
                val formatDate = TimeFormat.formatDate(
                    scanFileBean.lastModification,
                    "yyyy-MM-dd HH:mm:ss"
                )
                vh.binding.tvTime.text = formatDate
                vh.binding.tvSize.visibility = View.VISIBLE
                vh.binding.tvSize.text = formatFileSize(scanFileBean.length)
                val filePath = scanFileBean.filePath
                val substring: String =
                    if (filePath.contains(".")) filePath.substring(filePath.lastIndexOf("."), filePath.length) else ""
                val lowerCase = substring.lowercase()
                when (lowerCase) {
                    ".doc" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_word)
                            .into(vh.binding.cover)
                    }
                    ".pdf" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_pdf)
                            .into(vh.binding.cover)
                    }
                    ".txt" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_txt)
                            .into(vh.binding.cover)
                    }
                    ".docx" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_word)
                            .into(vh.binding.cover)
                    }
                    ".epub" -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_epub)
                            .into(vh.binding.cover)
                    }
                    else -> {
                        Glide.with(mContext!!.applicationContext)
                            .load(R.drawable.icon_unknow)
                            .into(vh.binding.cover)
                    }
                }
                // Same report as in expanded mode: the entry, position 0 and true.
                holder.itemView.setOnClickListener {
                    if (mCallback != null) {
                        mCallback!!.onSelectFileAdapter(scanFileBean, 0, true)
                    }
                }
            }
        }
    }

    /**
     * Stores parent.context in mContext on every call, so onBindViewHolder has a context before it
     * binds any row. ITEM_FILE and ITEM_HEAD get their own layouts, and any other view type,
     * ITEM_DIRECTORY included, gets the folder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        if (viewType == ITEM_FILE) {
            return VH(
                FragmentLocalFileManagerItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), parent.context
            )
        } else if (viewType == ITEM_HEAD) {
            return VHHead(
                FragmentFileHeadManagerItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), parent.context
            )
        } else {
            return VHDirectory(
                FragmentFileDirectoryManagerItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), parent.context
            )
        }
    }

    /**
     * Only asks RecyclerView to rebind the row at position, and does nothing when that position is
     * outside 0 until itemCount.
     */
    fun setSelectPosition(fileName: String, position: Int, isChecked: Boolean) {
        if (position < 0 || position >= itemCount) return
        notifyItemChanged(position)
    }


    /**
     * Sets isExpand before notifyDataSetChanged so the redraw already counts the header row. The
     * given entries are copied into mList, so later changes to the caller's list are not seen
     * until the next call; an empty list leaves mList empty.
     */
    fun updateList(list: List<ScanFileBean>, isExpand: Boolean, function: Int) {
        this.isExpand = isExpand
        this.function = function
        mList.clear()
        if (!list.isNullOrEmpty()) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Set by the owner through mCallback; the adapter calls onSelectFileAdapter on file taps,
     * onClickDirectory with the folder's fileName on folder taps, and onClickToRoot and
     * onClickToPre from the header buttons.
     */
    interface OnSelectFileAdapterCallback {
        fun onSelectFileAdapter(scanFileBean: ScanFileBean, position: Int, isSelect: Boolean)
        fun onPreFileAdapter(scanFileBean: ScanFileBean, position: Int)
        fun onClickDirectory(dirFileName: String)
        fun onClickToPre()
        fun onClickToRoot()
    }
}
