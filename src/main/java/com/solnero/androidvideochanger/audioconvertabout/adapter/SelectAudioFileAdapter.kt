/*
 * Backs a RecyclerView that lists scanned files and folders as ScanFileBean entries, with an
 * optional leading navigation row when isExpand is set. updateList replaces mList and the flag.
 * getItemCount and getItemViewType map adapter positions to list indices, shifted by one when the
 * header exists. onCreateViewHolder and onBindViewHolder then inflate and fill one of three
 * bindings per row type. Checkbox state lives in mCheckStates keyed by file name; it is seeded
 * during getItemViewType and read with !! during binding, so binding must follow the type lookup.
 * User actions leave through OnSelectFileAdapterCallback, and callers push state back with
 * setSelectPosition and update.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.analytics.TimeFormat.formatDate

import app.dialog3.FormatSupportDialog

import app.toast.ToastUtils2

import app.viewutil.getFormattedSize

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.SCConfig
import com.solnero.androidvideochanger.databinding.FragmentFileAudioManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileDirectoryManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileHeadManagerItemBinding
import com.solnero.androidvideochanger.record.utils.TimeUtils
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.util.LinkedHashMap

class SelectAudioFileAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Selection is stored per file name, not per position, so two entries with the same fileName
     * share one state. Entries survive updateList because nothing here clears the map.
     */
    private var mCheckStates = LinkedHashMap<String, Boolean>()

    /**
     * When null, clicks still change local checkbox and play state but report nothing.
     */
    var mCallback: OnSelectFileAdapterCallback? = null

    /**
     * Holds entries in display order; updateList copies beans into it, and update replaces an
     * entry in place.
     */
    var mList: ArrayList<ScanFileBean?> = ArrayList()
    /**
     * When true, getItemCount adds one row and position 0 is the header; every other position maps
     * to mList[position - 1].
     */
    var isExpand = false

    /**
     * Lowercase with a leading dot, compared against the suffix cut from the path in the play
     * button handler; the check looks at the extension only.
     */
    val supportSuffixes = listOf(".mp3", ".wav", ".flac", ".aac", ".ogg", ".m4a", ".wma", ".ac3", ".m4r",".amr")

    /**
     * Events sent out of the adapter; the positions passed are adapter positions, which count the
     * header when isExpand is true, except single-choice selection, which always passes 0.
     */
    interface OnSelectFileAdapterCallback {

        fun onSelectFileAdapter(itemBean: ScanFileBean, position: Int, isSelect: Boolean)
        fun onPreFileAdapter(itemBean: ScanFileBean, position: Int)
        fun onClickToRoot()
        fun onClickToPre()

        fun onImportAudioAdapterPlayerBtn(itemBean: ScanFileBean, position: Int)
        fun onClickDirectory(directoryName: String)

        fun onImportAudioAdapterSeek(itemBean: ScanFileBean, position: Int, seekPosition: Int)
        fun onImportAudioAdapterSetBtn(videoInfo: ScanFileBean, adapterPosition: Int)
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder, where any
     * value other than ITEM_FILE or ITEM_HEAD yields a directory holder.
     */
    val ITEM_HEAD = 1
    val ITEM_DIRECTORY = 2
    val ITEM_FILE = 3

    /**
     * Sets the header flag and contents together and redraws every row; checkbox states for names
     * already seen are kept. The elements are copied into mList, so later changes to the argument
     * list do not reach the adapter.
     */
    fun updateList(list: List<ScanFileBean>, isExpand: Boolean) {
        this.isExpand = isExpand
        mList.clear()
        if (list.isNotEmpty()) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Example: three entries with isExpand true give 4 rows, the header at 0 and mList[0..2] at
     * rows 1..3.
     */
    override fun getItemCount(): Int {
        return if (isExpand) {
            mList.size + 1
        } else {
            mList.size
        }
    }

    /**
     * Besides classifying the row, the first type lookup for a file row adds a false entry for its
     * name to mCheckStates, which the !! reads in binding and click handlers depend on.
     */
    override fun getItemViewType(position: Int): Int {
        if (!isExpand) {
            return if (mList[position]!!.isDirectory) {
                ITEM_DIRECTORY
            } else {
                if (mCheckStates[mList[position]!!.fileName] == null) {
                    mCheckStates[mList[position]!!.fileName] = false
                }
                ITEM_FILE
            }
        } else {
            if (position == 0) {
                return ITEM_HEAD
            }
            // Shifted by one because position 0 is the header.
            return if (mList[position - 1]!!.isDirectory) {
                ITEM_DIRECTORY
            } else {
                if (mCheckStates[mList[position - 1]!!.fileName] == null) {
                    mCheckStates[mList[position - 1]!!.fileName] = false
                }
                ITEM_FILE
            }
        }
    }

    /**
     * Each holder keeps the parent's Context, used to resolve colors while binding.
     */
    class VHDirectory(
        var binding: FragmentFileDirectoryManagerItemBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root)

    class VHHead(
        var binding: FragmentFileHeadManagerItemBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root)

    class VH(
        var binding: FragmentFileAudioManagerItemBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Runs first so that mCheckStates already has an entry for this file before the !! read
         * further down.
         */
        val viewType = getItemViewType(position)
        if (isExpand) {
            // Positions past the last entry bind nothing.
            if (position >= mList.size + 1) {
                return
            }
            if (viewType == ITEM_HEAD) {
                holder as VHHead
                // The header carries no data; binding only sets its two navigation listeners.
                holder.binding.linToRoot.setOnClickListener {
                    if (!SCConfig.isScan) {
                        mCallback?.onClickToRoot()
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
                holder.binding.linToPre.setOnClickListener {
                    if (!SCConfig.isScan) {
                        mCallback?.onClickToPre()
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
            } else if (viewType == ITEM_DIRECTORY) {
                holder as VHDirectory
                holder.binding.tvName.text = mList[position - 1]!!.fileName
                holder.binding.tvTime.text = formatDate(
                    mList[position - 1]!!.lastModification, "yyyy-MM-dd HH:mm:ss"
                )
                // The lambda reads the list with the position captured at bind time; updateList
                // rebinds all rows, so these captured positions are renewed after each full
                // update.
                holder.binding.rootLayout.setOnClickListener {
                    if (!SCConfig.isScan) {
                        mCallback?.onClickDirectory(mList[position - 1]!!.fileName)
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
            } else {
                val itemBean = mList[position - 1]
                // A null entry returns early and leaves the holder showing whatever it displayed
                // before.
                itemBean ?: return
                holder as VH
                if (position - 1 >= mList.size) {
                    return
                }
                val mMedia = File(itemBean.filePath)
                val name = mMedia.nameWithoutExtension
                holder.binding.tvFormat.text = name
                // The text after the last dot of the file name goes to tvDuration, e.g. "a.b.mp3"
                // gives ".mp3"; a name without a dot shows the whole name prefixed by a dot.
                val formatName = mMedia.name.split(".")
                holder.binding.tvDuration.text = "." + formatName[formatName.size-1]
                // The tag holds the adapter position at bind time; the item click reports it, so
                // it counts the header row when expanded.
                holder.binding.ivCheckbox.tag = position
                holder.binding.ivCheckbox.isSelected = mCheckStates[itemBean.fileName]!!
                // isMultipleChoice decides both checkbox visibility and whether a row click
                // toggles a state or reports a single selection.
                if (itemBean.isMultipleChoice) {
                    holder.binding.ivCheckbox.visibility = View.VISIBLE
                } else {
                    holder.binding.ivCheckbox.visibility = View.GONE
                }
                //播放
                if (itemBean.isPlaying) { //播放
                    // The playing and paused branches each set the icon, title color and row
                    // background, so a recycled holder never keeps the other state's styling.
                    holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
                    holder.binding.tvFormat.setTextColor(ContextCompat.getColor(holder.context, R.color.btn_press_color))
                    holder.binding.layout1.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.item_on_play_bg))

                    val currentPosition = itemBean.currentPosition
                    val seekMax = itemBean.duration
                }
                else {  //暂停

                    holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
                    holder.binding.tvFormat.setTextColor(ContextCompat.getColor(holder.context, R.color.textColorBlack))
                    holder.binding.layout1.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.white))
                }
                // Reads the modification time from disk at every bind, unlike directory rows,
                // which use the bean's lastModification; File.lastModified returns 0 when the file
                // cannot be read.
                val lastModified = mMedia.lastModified()
                val time2 = TimeUtils.formatMonthToMinute(lastModified)

                // tvSize receives the formatted date and tvName the formatted file size.
                holder.binding.tvSize.text = time2
                holder.binding.tvName.text = mMedia.getFormattedSize()

                holder.binding.btnPlayer.setOnClickListener {
                    if (!SCConfig.isScan) {
                        // The suffix runs from the last dot of the full path, lowercased:
                        // "/m/Track.MP3" gives ".mp3", which is accepted. Without any dot,
                        // lastIndexOf gives -1, coerced to 0, so the whole path becomes the suffix
                        // and the format dialog appears.
                        var suffix = itemBean.filePath.substring(itemBean.filePath.lastIndexOf(".").coerceAtLeast(0), itemBean.filePath.length).lowercase()
                        if (!supportSuffixes.contains(suffix)) {
                            FormatSupportDialog(  (holder as VH).binding.tvFormat.context).show()
                            return@setOnClickListener
                        }
                        // The flag is flipped on the bean before the callback, so the receiver
                        // sees the requested state; the row is not redrawn here, so the new icon
                        // shows only after update or another rebind.
                        itemBean.isPlaying = !itemBean.isPlaying
                        mCallback?.onImportAudioAdapterPlayerBtn(itemBean,position)
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }

                holder.itemView.setOnClickListener {
                    // While SCConfig.isScan is true, every click in this adapter is refused and
                    // only shows the toast.
                    if (!SCConfig.isScan) {
                        if (itemBean.isMultipleChoice) {
                            val tag = holder.binding.ivCheckbox.tag as Int
                            // Toggles the seeded entry, e.g. false becomes true; the checkbox is
                            // redrawn at once and the new value goes out with the bind-time tag.
                            mCheckStates[itemBean.fileName] = !mCheckStates[itemBean.fileName]!!
                            holder.binding.ivCheckbox.isSelected = mCheckStates[itemBean.fileName]!!
                            mCallback?.onSelectFileAdapter(
                                itemBean, tag, mCheckStates[itemBean.fileName]!!
                            )
                        } else {
                            // Single choice always reports a selection with position 0 and leaves
                            // mCheckStates untouched.
                            mCallback?.onSelectFileAdapter(itemBean, 0, true)
                        }
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }

            }
        } else {
            // Without the header, adapter position equals list index; this branch repeats the
            // expanded one with no offset.
            if (position >= mList.size) {
                return
            }
            if (viewType == ITEM_DIRECTORY) {
                holder as VHDirectory
                holder.binding.tvName.text = mList[position]!!.fileName
                holder.binding.tvTime.text = formatDate(
                    mList[position]!!.lastModification, "yyyy-MM-dd HH:mm:ss"
                )
                holder.binding.rootLayout.setOnClickListener {
                    if (!SCConfig.isScan) {
                        mCallback?.onClickDirectory(mList[position]!!.fileName)
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
            } else {
                val itemBean = mList[position]
                itemBean?: return
                holder as VH
                if (position >= mList.size) {
                    return
                }
                val mMedia = File(itemBean.filePath)
                val name = mMedia.nameWithoutExtension
                holder.binding.tvFormat.text = name
                val formatName = mMedia.name.split(".")
                holder.binding.tvDuration.text = "." + formatName[formatName.size-1]
                // Here the tag equals the list index because no header row exists.
                holder.binding.ivCheckbox.tag = position
                holder.binding.ivCheckbox.isSelected = mCheckStates[itemBean.fileName]!!
                if (itemBean.isMultipleChoice) {
                    holder.binding.ivCheckbox.visibility = View.VISIBLE
                } else {
                    holder.binding.ivCheckbox.visibility = View.GONE
                }
                //播放
                if (itemBean.isPlaying) { //播放
                    holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
                    holder.binding.tvFormat.setTextColor(ContextCompat.getColor(holder.context, R.color.btn_press_color))
                    holder.binding.layout1.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.item_on_play_bg))

                    val currentPosition = itemBean.currentPosition
                    val seekMax = itemBean.duration
                }
                else {  //暂停

                    holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
                    holder.binding.tvFormat.setTextColor(ContextCompat.getColor(holder.context, R.color.textColorBlack))
                    holder.binding.layout1.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.white))
                }
                val lastModified = mMedia.lastModified()
                val time2 = TimeUtils.formatMonthToMinute(lastModified)
                holder.binding.tvSize.text = time2
                holder.binding.tvName.text = mMedia.getFormattedSize()
                holder.binding.btnPlayer.setOnClickListener {
                    if (!SCConfig.isScan) {
                        var suffix = itemBean.filePath.substring(itemBean.filePath.lastIndexOf(".").coerceAtLeast(0), itemBean.filePath.length).lowercase()
                        if (!supportSuffixes.contains(suffix)) {
                            FormatSupportDialog(  (holder as VH).binding.tvFormat.context).show()
                            return@setOnClickListener
                        }
                        itemBean.isPlaying = !itemBean.isPlaying
                        // The position sent here is the list index itself.
                        mCallback?.onImportAudioAdapterPlayerBtn(itemBean,position)
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
                holder.itemView.setOnClickListener {
                    if (!SCConfig.isScan) {
                        if (itemBean.isMultipleChoice) {
                            val tag = holder.binding.ivCheckbox.tag as Int
                            mCheckStates[itemBean.fileName] = !mCheckStates[itemBean.fileName]!!
                            holder.binding.ivCheckbox.isSelected = mCheckStates[itemBean.fileName]!!
                            mCallback?.onSelectFileAdapter(
                                itemBean, tag, mCheckStates[itemBean.fileName]!!
                            )
                        } else {
                            mCallback?.onSelectFileAdapter(itemBean, 0, true)
                        }
                    } else{
                        ToastUtils2.showToast("请扫描完成后操作")
                    }
                }
            }
        }
    }

    /**
     * Set to the parent's context each time a holder is created; null until the first row is
     * inflated.
     */
    var mContext: Context? = null

    /**
     * Picks the binding from the type returned by getItemViewType; rows that are neither files nor
     * the header get the directory layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if(viewType == ITEM_FILE){
            VH(
                FragmentFileAudioManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), parent.context
            )
        } else if (viewType == ITEM_HEAD) {
            VHHead(
                FragmentFileHeadManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), parent.context
            )
        } else{
            VHDirectory(
                FragmentFileDirectoryManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), parent.context
            )
        }
    }

    private fun times(time: Long):String {
        return formatVideoTimeToSecond(time)
    }

    private fun formatVideoTimeToSecond(time: Long): String {
        val builder = StringBuilder()
        val hour = time / 3600000
        val minute = (time - hour * 1000 * 60 * 60) / 60000
        val second = (time - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000
        if (hour < 10) {
            builder.append("0")
        }
        builder.append(hour).append(":")
        if (minute < 10) {
            builder.append("0")
        }
        builder.append(minute).append(":")
        if (second < 10) {
            builder.append("0")
        }
        builder.append(second)
        return builder.toString()
    }

    /**
     * Decodes frame 0 of the media at path as a Bitmap, blocking on Glide's future inside the IO
     * dispatcher rather than on the caller's thread. The application context keeps the request out
     * of any activity lifecycle. Any exception leaves thumbnail null, and null is returned.
     */
    suspend fun getVideoThumbByGlide(context: Context, path: String): Bitmap? {
        var thumbnail: Bitmap? = null
        try {
            withContext(Dispatchers.IO) {  //指定线程
                thumbnail = Glide.with(context.applicationContext)
                    .asBitmap()
                    .apply(RequestOptions().frame(0))
                    .load(path).submit()
                    .get()
            }
        } catch (ex: Exception) {
            // no thumbnail when loading fails
        }
        return thumbnail
    }

    /**
     * Builds a one-scene VirtualVideo holding the path into a fresh VirtualVideoView; scene and
     * view are created on the calling thread and only build runs on IO. Returns true when nothing
     * threw, otherwise logs the exception and returns false.
     */
    suspend fun isCanPlay(path:String, context: Context): Boolean {
        return try {
            val mScene = VirtualVideo.createScene()
            mScene.addMedia(path)
            val mVirtualVideo = VirtualVideo()
            mVirtualVideo.addScene(mScene)
            val mVideoView = VirtualVideoView(
                context,
                null
            )
            withContext(Dispatchers.IO) {  //指定线程
                mVirtualVideo.build(mVideoView)
            }
            true
        } catch (te: Exception) {
            Log.e("ScanUtil", te.toString())
            false
        }
    }

    /**
     * position must be an adapter position, header included when expanded; out-of-range values
     * return without touching mCheckStates. Because the state is keyed by fileName, other rows
     * with that name also change once rebound.
     */
    fun setSelectPosition(fileName:String, position: Int, isSelect: Boolean) {
        if (position < 0 || position >= itemCount) {
            return
        }
        mCheckStates[fileName] = isSelect
        notifyItemChanged(position)
    }

    /**
     * Matches by filePath, replaces only the first match and notifies with the bean as payload;
     * since the payload overload of onBindViewHolder is not overridden, RecyclerView runs the full
     * bind. No match changes nothing. Example: a match at index 2 with isExpand true notifies row
     * 3.
     */
    fun update(bean: ScanFileBean) {
        var position = -1
        for (i in 0 until mList.size) {
            if (mList[i]!!.filePath == bean.filePath) {
                position = i
                mList[i] = bean
                notifyItemChanged(if (isExpand) position + 1 else position, bean)
                break
            }
        }
    }

}
