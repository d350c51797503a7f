/*
 * Shows one folder's contents in a RecyclerView: an optional header row, directory rows, and file
 * rows with a checkbox, size, date, duration and a video cover. updateList replaces mList and sets
 * isExpand. getItemCount and getItemViewType turn adapter positions into list indexes, shifted by
 * one when the header is present, and getItemViewType also seeds a per-file check state.
 * onCreateViewHolder inflates the matching binding and records mContext, which every bind path
 * later dereferences with !!. onBindViewHolder fills rows, loads covers in a coroutine through a
 * path-keyed bitmap cache in SCConfig.hashMap, and forwards clicks to OnSelectFileAdapterCallback.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import app.toast.ClickGuard as ClickThrottle

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.analytics.TimeFormat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.SCConfig
import com.solnero.androidvideochanger.databinding.FragmentFileDirectoryManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileHeadManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileManagerItemBinding
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView

import java.text.DecimalFormat
import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder, where any
     * code other than ITEM_FILE or ITEM_HEAD produces a directory row.
     */
    val ITEM_HEAD = 1
    val ITEM_DIRECTORY = 2
    val ITEM_FILE = 3
    /**
     * Selection state keyed by file name rather than path. getItemViewType adds a false entry for
     * each file it sees, and updateList does not clear the map, so a state stays with a name
     * across list changes.
     */
    private var mCheckStates: LinkedHashMap<String, Boolean> = LinkedHashMap()
    /**
     * Entries are read with !! in most places. When isExpand is true, adapter position p maps to
     * mList[p - 1] because position 0 is the header.
     */
    var mList: ArrayList<ScanFileBean?> = ArrayList()
    /**
     * Every file-row bind sets this to true, so a row click toggles the checkbox unless outside
     * code sets it back to false.
     */
    var isMultipleChoice = false
    /**
     * Assigned only in onCreateViewHolder, which RecyclerView calls before any bind, so the !!
     * uses during binding and in thumbnail loading depend on that order.
     */
    var mContext: Context? = null
    var mCallback: OnSelectFileAdapterCallback? = null
    /**
     * When true, getItemCount reports one extra row and position 0 is bound as the header with
     * back and root buttons.
     */
    var isExpand: Boolean = false
    var function = 0
    /**
     * Compared against the lowercased text from the last dot in the path, dot included, so
     * "clip.MP4" matches through ".mp4".
     */
    val supportSuffixes: List<String> = listOf(
        ".mp4",
        ".mov",
        ".mkv",
        ".avi",
        ".wmv",
        ".m4v",
        ".mpg",
        ".flv",
        ".webm",
        ".3gp",
        ".f4v",
        ".mpeg",
        ".3g2",
        ".asf",
        ".mts",
        ".m2ts",
        ".ts",
        ".dv",
        ".ogv",
        ".h264",
        ".amv",
        ".mtv",
        ".trp",
        ".rm",
        ".rmvb"
    )
    /**
     * Uses 1024-based steps and the "#.00" pattern, which always gives two decimals: 500 becomes
     * "500.00B", 1536 becomes 1.5 and prints "1.50KB", and 1572864 prints "1.50MB". Anything from
     * 1073741824 bytes up is shown in GB.
     */
    private fun formatFileSize(sizeInBytes: Long): String {
        val df = DecimalFormat("#.00")
        return when {
            sizeInBytes == 0L -> "0B"
            sizeInBytes < 1024 -> df.format(sizeInBytes.toDouble()) + "B"
            sizeInBytes < 1048576 -> df.format(sizeInBytes.toDouble() / 1024) + "KB"
            sizeInBytes < 1073741824 -> df.format(sizeInBytes.toDouble() / 1048576) + "MB"
            else -> df.format(sizeInBytes.toDouble() / 1073741824) + "GB"
        }
    }
    /**
     * Takes milliseconds and builds zero-padded hh:mm:ss. For 3725000 the hour is 1, the minute is
     * (3725000 - 3600000) / 60000 = 2 and the second is 5000 / 1000 = 5, giving "01:02:05". The
     * hour field is not capped, so 100 hours prints three digits.
     */
    private fun formatVideoTimeToSecond(duration: Long): String {
        val hour = duration / 3600 / 1000
        val minute = (duration - hour * 60 * 60 * 1000) / 60 / 1000
        val second = (duration - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000

        val stringBuilder = StringBuilder()
        if (hour < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(hour).append(":")
        if (minute < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(minute).append(":")
        if (second < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(second)
        return stringBuilder.toString()
    }

    private fun times(duration: Long): String {
        return formatVideoTimeToSecond(duration)
    }

    /**
     * Leaves a recycled file row without the previous item's listeners and cover.
     */
    private fun clearRow(holder: VH) {
        holder.binding.checkbox.setOnClickListener(null)
        holder.itemView.setOnClickListener(null)
        holder.binding.btnPlay.setOnClickListener(null)
        // Clearing through Glide cancels any pending Glide load for this ImageView, so an earlier
        // request cannot land on the reused row. Like the other bind code, it needs mContext to be
        // set already.
        Glide.with(mContext!!.applicationContext).clear(holder.binding.cover)
        holder.binding.cover.setImageDrawable(null)
    }

    /**
     * The +1 is the header slot. onBindViewHolder subtracts it again when indexing mList.
     */
    override fun getItemCount(): Int {
        return if (isExpand) mList.size + 1 else mList.size
    }

    /**
     * Besides choosing the type, this seeds mCheckStates for file entries. onBindViewHolder reads
     * the state with !! immediately after calling this, so that read depends on the seeding
     * happening here first.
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
     * File-row holder. thumbJob keeps the cover-loading coroutine so the next bind of this holder
     * can cancel it before starting a new one.
     */
    class VH(
        var binding: FragmentFileManagerItemBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        var thumbJob: Job? = null
    }
    /**
     * Header row holder, used only at position 0 when isExpand is true.
     */
    class VHHead(
        var binding: FragmentFileHeadManagerItemBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.getRoot())
    /**
     * Directory row holder showing a name and modification time.
     */
    class VHDirectory(
        var binding: FragmentFileDirectoryManagerItemBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.getRoot())

    // Grabs the first frame of the video as a bitmap; null when loading fails
    suspend fun getVideoThumbByGlide(context: Context, path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // get() blocks until Glide finishes, so the load runs inside
            // withContext(Dispatchers.IO). RequestOptions().frame(0L) asks for the frame at time 0.
            withContext(Dispatchers.IO) {
                bitmap = Glide.with(context.applicationContext).applyDefaultRequestOptions(RequestOptions().frame(0L))
                    .asBitmap()
                    .load(path).submit().get()
            }
        } catch (e: Exception) {
            return bitmap
        }
        return bitmap
    }

    /**
     * Builds a one-scene VirtualVideo from the path and attaches it to a new VirtualVideoView on
     * the IO dispatcher. It returns true if nothing throws, and otherwise logs the exception and
     * returns false.
     */
    suspend fun isCanPlay(path: String, context: Context): Boolean {
        try {
            val scene = VirtualVideo.createScene()
            scene.addMedia(path)
            val virtualVideo = VirtualVideo()
            virtualVideo.addScene(scene)
            val virtualVideoView = VirtualVideoView(context, null)
            withContext(Dispatchers.IO) {
                virtualVideo.build(virtualVideoView)
            }
            return true
        }catch (e: Exception){
            Log.e("ScanUtil", e.toString())
            return false
        }
    }

    /**
     * The expanded and flat branches below are the same except for the index offset and the
     * last-row test. A change to one branch usually has to be made in the other.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (isExpand) {
            // Ignores positions beyond the data. With isExpand true, the last valid position is
            // mList.size.
            if (position >= mList.size + 1) return
            if (type == ITEM_HEAD) {
                holder as VHHead
                // Header buttons only forward to the callback. The adapter itself keeps no
                // navigation state.
                holder.binding.linToRoot.setOnClickListener {
                    mCallback?.onClickToRoot()
                }
                holder.binding.linToPre.setOnClickListener {
                    mCallback?.onClickToPre()
                }
            } else if (type == ITEM_DIRECTORY) {
                holder as VHDirectory
                // The click listener below indexes mList again when the click happens, using the
                // position captured at bind time, so it reports whatever entry sits at that index
                // then.
                val fileName = mList[position - 1]!!.fileName
                holder.binding.tvName.text = fileName
                val updateTime = TimeFormat.formatDate(mList[position - 1]!!.lastModification, "yyyy-MM-dd HH:mm:ss")
                holder.binding.tvTime.text = updateTime
                holder.binding.rootLayout.setOnClickListener {
                    mCallback?.onClickDirectory(mList[position - 1]!!.fileName)
                }
            } else {
                val itemData = mList[position - 1]
                itemData ?: return
                holder as VH
                // Stops a cover load started for this holder's previous item before the holder is
                // reused.
                holder.thumbJob?.cancel()
                // Visibilities are reset because holders are recycled. The branches below turn on
                // only what applies to this item.
                holder.binding.progress.visibility = View.GONE
                holder.binding.btnPlay.visibility = View.GONE
                holder.binding.tbNotSupport.visibility = View.GONE
                holder.binding.tvDuration.visibility = View.GONE
                holder.binding.cover.visibility = View.VISIBLE
                // The tag stores the adapter position, header included, and the checkbox and row
                // click listeners read it back.
                holder.binding.checkbox.tag = position
                // The !! relies on getItemViewType having seeded the entry for this file name
                // during this same bind.
                holder.binding.checkbox.isChecked = mCheckStates[itemData.fileName]!!
                // Hides the divider on the last row. With the header present, the last position
                // equals mList.size.
                if (position == mList.size) holder.binding.divideLine.visibility =
                    View.INVISIBLE else holder.binding.divideLine.visibility =
                    View.VISIBLE
                val fileName = itemData.fileName
                holder.binding.tvName.text = fileName
                val updateTime = TimeFormat.formatDate(itemData.lastModification, "yyyy-MM-dd HH:mm:ss")
                holder.binding.tvTime.text = updateTime
                holder.binding.checkbox.visibility = View.VISIBLE
                holder.binding.tvSize.visibility = View.VISIBLE
                holder.binding.frameVideo.visibility = View.VISIBLE
                isMultipleChoice = true
                holder.binding.tvSize.text = formatFileSize(itemData.length)
                val path = itemData.filePath
                // A path with no dot has no suffix to test. clearRow removes this row's listeners
                // and cover, so the row then does nothing when tapped.
                if (!path.contains(".")) {
                    clearRow(holder)
                    return
                }
                // Takes everything from the last dot in the whole path. "/a/Movie.MKV" gives
                // ".mkv", but "/dir.x/file" gives ".x/file", which matches no entry and goes to
                // the unsupported branch.
                val suffix = path.substring(path.lastIndexOf("."), path.length).lowercase(Locale.getDefault())
                if (supportSuffixes.contains(suffix)) {
                    holder.binding.tvDuration.text = times(itemData.duration)
                    // A cover is loaded only for a supported suffix with a positive duration. A
                    // zero duration falls to the else branch, which hides the cover.
                    if ((itemData.duration > 0) && (path.lastIndexOf(".") != -1)) {
                        // Thumbnails are cached in SCConfig.hashMap by file path
                        holder.thumbJob = MainScope().launch {
                            var bitmap: Bitmap? = null
                            if (path.contains(".")) {
                                // On a cache hit the bitmap is shown at once. Because it is
                                // non-null, it then also goes through the Glide load further down,
                                // and the cache write there is skipped since the key already
                                // exists.
                                if (SCConfig.hashMap[path] != null) {
                                    bitmap = SCConfig.hashMap[path]
                                    holder.binding.cover.setImageBitmap(bitmap)
                                    holder.binding.btnPlay.visibility = View.VISIBLE
                                    holder.binding.tvDuration.visibility = View.VISIBLE
                                } else {
                                    // The spinner stays visible until one of the branches below
                                    // hides it.
                                    holder.binding.progress.visibility = View.VISIBLE
                                    bitmap = getVideoThumbByGlide(mContext!!, path)
                                    // Throws if the job was cancelled during the load. This keeps
                                    // a stale bitmap off a holder that has been rebound to another
                                    // file.
                                    ensureActive()
                                }
                                // When the first frame cannot be read, a default image is shown,
                                // but play and duration stay visible because the suffix was
                                // already accepted.
                                if (bitmap == null) {
                                    if (!supportSuffixes.contains(suffix)) {
                                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                                        holder.binding.cover.setImageDrawable(null)
                                        holder.binding.btnPlay.visibility = View.GONE
                                        holder.binding.tvDuration.visibility = View.GONE
                                        holder.binding.progress.visibility = View.GONE
                                    } else {
                                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                                        holder.binding.btnPlay.visibility = View.VISIBLE
                                        holder.binding.tvDuration.visibility = View.VISIBLE
                                        holder.binding.progress.visibility = View.GONE
                                    }
                                } else {
                                    // The cache is filled only on a miss, keyed by full path.
                                    if (SCConfig.hashMap[path] == null) SCConfig.hashMap.put(path, bitmap)
                                    // The item_video_shape drawable is shown if Glide fails to
                                    // display the extracted bitmap.
                                    Glide.with(mContext!!.applicationContext).load(bitmap).error(R.drawable.item_video_shape).into(holder.binding.cover)
                                    holder.binding.btnPlay.visibility = View.VISIBLE
                                    holder.binding.tvDuration.visibility = View.VISIBLE
                                    holder.binding.progress.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        // Zero or negative duration: the cover is hidden entirely, and play and
                        // duration stay hidden from the reset above.
                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                        holder.binding.cover.visibility = View.GONE
                        holder.binding.progress.visibility = View.GONE
                    }
                } else {
                    // Unsupported suffix: the default image request is started, then the drawable
                    // is cleared, leaving an empty cover without a play button.
                    Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                    holder.binding.cover.setImageDrawable(null)
                    holder.binding.btnPlay.visibility = View.GONE
                    holder.binding.tvDuration.visibility = View.GONE
                    holder.binding.progress.visibility = View.GONE
                }
                // The checkbox has already toggled its own display. This flips the stored state to
                // match and reports the new value with the tagged position.
                holder.binding.checkbox.setOnClickListener {
                    Log.i("SelectVideoAdapter", "click")
                    val pos = holder.binding.checkbox.tag as Int
                    mCheckStates[itemData.fileName] = !mCheckStates[itemData.fileName]!!
                    mCallback?.onSelectFileAdapter(itemData, pos, mCheckStates[itemData.fileName]!!)
                }
                // A tap on the row flips the stored state, copies it onto the checkbox, and
                // reports it. The else branch always reports position 0 as selected.
                holder.itemView.setOnClickListener {
                    if (isMultipleChoice) {
                        holder as VH
                        val pos = holder.binding.checkbox.tag as Int
                        mCheckStates[itemData.fileName] = !mCheckStates[itemData.fileName]!!
                        holder.binding.checkbox.isChecked = mCheckStates[itemData.fileName]!!
                        mCallback?.onSelectFileAdapter(
                            itemData,
                            pos,
                            mCheckStates[itemData.fileName]!!
                        )
                    } else mCallback?.onSelectFileAdapter(itemData, 0, true)
                }
                (holder as VH).binding.btnPlay.setOnClickListener {
                    // onPreFileAdapter is called only when ClickThrottle.canClick() returns true.
                    // It receives the bind-time adapter position, header offset included.
                    if (ClickThrottle.canClick() && mCallback != null) {
                        mCallback?.onPreFileAdapter(itemData, position)
                    }
                }
            }
        } else {
            // Flat mode: there is no header, and adapter positions index mList directly.
            if (position >= mList.size) return
            if (type == ITEM_DIRECTORY) {
                holder as VHDirectory
                val fileName = mList[position]!!.fileName
                holder.binding.tvName.text = fileName
                val updateTime = TimeFormat.formatDate(mList[position]!!.lastModification, "yyyy-MM-dd HH:mm:ss")
                holder.binding.tvTime.text = updateTime
                holder.binding.rootLayout.setOnClickListener {
                    // As in the expanded branch, the name is read from mList when the click
                    // happens, not when the row is bound.
                    mCallback?.onClickDirectory(mList[position]!!.fileName)
                }
            } else {
                val itemData = mList[position]

                itemData ?: return
                holder as VH
                // Same reset sequence as the expanded branch, with the tag holding the unshifted
                // position.
                holder.thumbJob?.cancel()
                holder.binding.progress.visibility = View.GONE
                holder.binding.btnPlay.visibility = View.GONE
                holder.binding.tbNotSupport.visibility = View.GONE
                holder.binding.tvDuration.visibility = View.GONE
                holder.binding.cover.visibility = View.VISIBLE
                holder.binding.checkbox.tag = position
                holder.binding.checkbox.isChecked = mCheckStates[itemData.fileName]!!
                // Without a header, the last row is mList.size - 1.
                if (position == mList.size - 1) holder.binding.divideLine.visibility =
                    View.INVISIBLE else holder.binding.divideLine.visibility =
                    View.VISIBLE
                val fileName = itemData.fileName
                holder.binding.tvName.text = fileName
                val updateTime = TimeFormat.formatDate(itemData.lastModification, "yyyy-MM-dd HH:mm:ss")
                holder.binding.tvTime.text = updateTime
                holder.binding.checkbox.visibility = View.VISIBLE
                holder.binding.tvSize.visibility = View.VISIBLE
                holder.binding.frameVideo.visibility = View.VISIBLE
                isMultipleChoice = true
                holder.binding.tvSize.text = formatFileSize(itemData.length)
                val path = itemData.filePath
                // Same no-dot handling as above: the row is cleared and left without listeners.
                if (!path.contains(".")) {
                    clearRow(holder)
                    return
                }
                // Same suffix extraction as the expanded branch, so the same dot-in-folder case
                // applies.
                val suffix = path.substring(path.lastIndexOf("."), path.length).lowercase(Locale.getDefault())
                if (supportSuffixes.contains(suffix)) {
                    holder.binding.tvDuration.text = times(itemData.duration)
                    if ((itemData.duration > 0) && (path.lastIndexOf(".") != -1)) {
                        // Thumbnails are cached in SCConfig.hashMap by file path
                        holder.thumbJob = MainScope().launch {
                            var bitmap: Bitmap? = null
                            if (path.contains(".")) {
                                if (SCConfig.hashMap[path] != null) {
                                    bitmap = SCConfig.hashMap[path]
                                    holder.binding.cover.setImageBitmap(bitmap)
                                    holder.binding.btnPlay.visibility = View.VISIBLE
                                    holder.binding.tvDuration.visibility = View.VISIBLE
                                } else {
                                    holder.binding.progress.visibility = View.VISIBLE
                                    bitmap = getVideoThumbByGlide(mContext!!, path)
                                    ensureActive()
                                }
                                if (bitmap == null) {
                                    if (!supportSuffixes.contains(suffix)) {
                                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                                        holder.binding.cover.setImageDrawable(null)
                                        holder.binding.btnPlay.visibility = View.GONE
                                        holder.binding.tvDuration.visibility = View.GONE
                                        holder.binding.progress.visibility = View.GONE
                                    } else {
                                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                                        holder.binding.btnPlay.visibility = View.VISIBLE
                                        holder.binding.tvDuration.visibility = View.VISIBLE
                                        holder.binding.progress.visibility = View.GONE
                                    }
                                } else {
                                    if (SCConfig.hashMap[path] == null) SCConfig.hashMap.put(path, bitmap)
                                    Glide.with(mContext!!.applicationContext).load(bitmap).error(R.drawable.item_video_shape).into(holder.binding.cover)
                                    holder.binding.btnPlay.visibility = View.VISIBLE
                                    holder.binding.tvDuration.visibility = View.VISIBLE
                                    holder.binding.progress.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                        holder.binding.cover.visibility = View.GONE
                        holder.binding.progress.visibility = View.GONE
                    }
                } else {
                    Glide.with(mContext!!.applicationContext).load(R.drawable.icon_default_image).into(holder.binding.cover)
                    holder.binding.cover.setImageDrawable(null)
                    holder.binding.btnPlay.visibility = View.GONE
                    holder.binding.tvDuration.visibility = View.GONE
                    holder.binding.progress.visibility = View.GONE
                }
                // Checkbox taps flip the name-keyed state and report it with the tagged position.
                holder.binding.checkbox.setOnClickListener {
                    Log.i("SelectVideoAdapter", "click")
                    val pos = holder.binding.checkbox.tag as Int
                    mCheckStates[itemData.fileName] = !mCheckStates[itemData.fileName]!!
                    mCallback?.onSelectFileAdapter(
                        itemData,
                        pos,
                        mCheckStates[itemData.fileName]!!
                    )
                }
                // A row tap toggles the checkbox as well, because every file bind sets
                // isMultipleChoice to true.
                holder.itemView.setOnClickListener {
                    if (isMultipleChoice) {
                        holder as VH
                        val pos = holder.binding.checkbox.tag as Int
                        mCheckStates[itemData.fileName] = !mCheckStates[itemData.fileName]!!
                        holder.binding.checkbox.isChecked = mCheckStates[itemData.fileName]!!
                        mCallback?.onSelectFileAdapter(
                            itemData,
                            pos,
                            mCheckStates[itemData.fileName]!!
                        )
                    } else mCallback?.onSelectFileAdapter(itemData, 0, true)
                }

                (holder as VH).binding.btnPlay.setOnClickListener {
                    // The play tap is forwarded only when the throttle allows it.
                    if (ClickThrottle.canClick() && mCallback != null) {
                        mCallback?.onPreFileAdapter(itemData, position)
                    }
                }
            }
        }
    }

    /**
     * Records the parent's context for later binds. Any view type that is neither a file nor a
     * header is inflated as a directory row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        if (viewType == ITEM_FILE) {
            val binding =
                FragmentFileManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return VH(binding, parent.context)
        } else if (viewType == ITEM_HEAD) {
            val binding =
                FragmentFileHeadManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return VHHead(binding, parent.context)
        } else {
            val binding =
                FragmentFileDirectoryManagerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return VHDirectory(binding, parent.context)
        }
    }

    /**
     * Out-of-range positions are ignored and the state is left unchanged. The upper bound is
     * itemCount, so it includes the header slot when isExpand is true. Otherwise the state is
     * stored under the file name and only that row is rebound.
     */
    fun setSelectPosition(fileName: String, position: Int, isSelect: Boolean) {
        if ((position >= 0) && (position < itemCount)) {
            mCheckStates[fileName] = isSelect
            notifyItemChanged(position)
        }
    }

    /**
     * Replaces the whole list and rebinds every row. mCheckStates is left untouched, so earlier
     * selections still apply to any file with the same name.
     */
    fun updateList(list: List<ScanFileBean>, isExpand: Boolean, function: Int) {
        this.isExpand = isExpand
        this.function = function
        mList.clear()
        if (!list.isEmpty()) mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The listeners call these methods: onSelectFileAdapter from checkbox and row taps,
     * onPreFileAdapter from the play button, onClickToPre and onClickToRoot from the header, and
     * onClickDirectory from directory rows with the directory's file name.
     */
    interface OnSelectFileAdapterCallback {
        fun onSelectFileAdapter(data: ScanFileBean, position: Int, isSelect: Boolean)
        fun onPreFileAdapter(data: ScanFileBean, position: Int)
        fun onClickToPre()
        fun onClickToRoot()
        fun onClickDirectory(directoryName: String)
    }
}
