/*
 * Feeds a RecyclerView that lists folders and media files to pick from, with an optional first row
 * for jumping to the root or the previous folder. updateList sets the rows and the header flag.
 * getItemViewType picks one of three layouts and also seeds a per-path checked map that
 * onBindViewHolder reads. File rows show name, date, size and duration, and load a thumbnail in a
 * coroutine that checks playability, uses an app-wide bitmap cache and is cancelled when the
 * holder is rebound. Taps flip the map and are reported through FileActionListener, and
 * setSelectPosition lets the caller set a path's state and redraw its row.
 */
package com.solnero.androidvideochanger.videoselect.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.analytics.TimeFormat

import app.toast.ClickGuard as ClickThrottle

import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentFileDirectoryManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileHeadManagerItemBinding
import com.solnero.androidvideochanger.databinding.FragmentFileManagerItemBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import com.solnero.androidvideochanger.videoselect.util.ScanUtil

import java.text.DecimalFormat
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Rows are headers, folders or files. With a header, adapter position p maps to fileList[p - 1];
 * without one, it maps to fileList[p]. Every method below applies that offset.
 */
class SelectFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public to read but only assigned in onCreateViewHolder from the parent's context. The
     * thumbnail coroutines read it with !!, which works because a holder is always created before
     * it is bound.
     */
    var mContext: Context? = null
        private set
    /**
     * Holds only the folder and file rows, never the header row. The list is replaced as a whole
     * by updateList.
     */
    private var fileList: ArrayList<FileItem?> = ArrayList()

    /**
     * The three view-type ids returned by getItemViewType and switched on in onCreateViewHolder
     * and onBindViewHolder.
     */
    private val TYPE_HEAD = 1
    private val TYPE_DIRECTORY = 2
    private val TYPE_FILE = 3
    /**
     * Set only by updateList. It decides the +1 in getItemCount and the -1 index offset everywhere
     * else.
     */
    private var hasHeader = false

    // 用于记录每个项的选择状态
    private var selectionMap = LinkedHashMap<String, Boolean>()

    /**
     * Null until setListener is called. All calls go through ?., so clicks made before then only
     * change selectionMap.
     */
    private var listener: FileActionListener? = null

    /**
     * At most one thumbnail job per holder. A new bind of a file row cancels and removes the old
     * job before starting another. An entry stays in the map until that holder is bound again as a
     * file row.
     */
    private val thumbJobs = HashMap<RecyclerView.ViewHolder, Job>()

    /**
     * Holder for a file row. VHHead and VHDirectory below hold the header and folder rows, and all
     * three keep only their binding.
     */
    class VH(val binding: FragmentFileManagerItemBinding, context: Context) : RecyclerView.ViewHolder(binding.root)
    class VHHead(val binding: FragmentFileHeadManagerItemBinding, context: Context) : RecyclerView.ViewHolder(binding.root)
    class VHDirectory(val binding: FragmentFileDirectoryManagerItemBinding, context: Context) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks raised from row clicks. The adapter never changes its own list in response; the
     * caller must call updateList to navigate.
     */
    interface FileActionListener {
        // isChecked is the value after the toggle. position comes from the checkbox tag, so it is
        // the adapter position, which includes the header row when there is one.
        fun onItemCheckChanged(item: FileItem, position: Int, isChecked: Boolean)

        fun onItemPreview(item: FileItem, position: Int)

        // Fired by the two header buttons. Only rows of type TYPE_HEAD set these handlers.
        fun onClickToRoot()
        fun onClickToPre()
        // Receives FileItem.name, not the full path, of the tapped folder.
        fun onClickDirectory(dirName:String)
    }

    /**
     * The header is an extra row that is not in fileList. For example, 5 items with a header give
     * 6 rows; without a header they give 5.
     */
    override fun getItemCount(): Int {
        return if (hasHeader) {
            fileList.size + 1
        } else {
            fileList.size
        }
    }

    /**
     * Besides choosing the layout, this seeds selectionMap with false for every file path it sees.
     * onBindViewHolder relies on that seed: its selectionMap[item.path]!! lookups only succeed
     * because getItemViewType has run for that position first.
     */
    override fun getItemViewType(position: Int): Int {
        // Without a header the position indexes fileList directly. A null entry would throw at the
        // !!, but updateList only accepts non-null items.
        if (!hasHeader) {
            if (fileList[position]!!.isDirectory) {
                return TYPE_DIRECTORY
            } else {
                // Selection is keyed by file path, so files with the same name in different
                // folders keep their own checked state.
                if (selectionMap[fileList[position]!!.path] == null) {
                    selectionMap[fileList[position]!!.path] = false
                }
                return TYPE_FILE
            }
        } else {
            if (position == 0) {
                return TYPE_HEAD
            } else {
                // The header shifts every index by one, so position 1 is fileList[0].
                if (fileList[position - 1]!!.isDirectory) {
                    return TYPE_DIRECTORY
                } else {
                    if (selectionMap[fileList[position - 1]!!.path] == null) {
                        selectionMap[fileList[position - 1]!!.path] = false
                    }
                    return TYPE_FILE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Calling getItemViewType here also seeds selectionMap for this path. That must happen
        // before the selectionMap[item.path]!! reads below.
        val type = getItemViewType(position)

        if (hasHeader) {
            // 有头部文件和路径的列表
            if (position >= fileList.size + 1) return
            // Holders are reused, so listeners are set again on every bind. Each new one replaces
            // the one from the previous bind.
            if (type == TYPE_HEAD) {
                (holder as VHHead).binding.linToRoot.setOnClickListener {
                    listener?.onClickToRoot()
                }
                (holder as VHHead).binding.linToPre.setOnClickListener {
                    listener?.onClickToPre()
                }
            } else if (type == TYPE_DIRECTORY) {
                (holder as VHDirectory).binding.tvName.setText(fileList[position - 1]!!.name)
                // Directories show their modification time. Files do the same below, in the same
                // format.
                val timeStr = TimeFormat.formatDate(fileList[position - 1]!!.lastModified, "yyyy-MM-dd HH:mm:ss")
                (holder as VHDirectory).binding.tvTime.setText(timeStr)
                (holder as VHDirectory).binding.rootLayout.setOnClickListener {
                    // The lambda captures position from this bind and looks the name up when
                    // clicked, so it reads whatever fileList holds at that index at click time.
                    this.listener?.onClickDirectory(fileList[position - 1]!!.name)
                }
            } else {

                // 获取当前项的数据
                val item = fileList[position - 1] ?: return
                // Stops the thumbnail job from this holder's previous bind. Otherwise that job
                // could still finish and paint the old item's cover and badges into this row.
                thumbJobs.remove(holder)?.cancel()
                (holder as VH).binding.progress.visibility = View.GONE
                (holder as VH).binding.btnPlay.visibility = View.GONE
                (holder as VH).binding.tbNotSupport.visibility = View.GONE
                (holder as VH).binding.tvDuration.visibility = View.GONE
                (holder as VH).binding.cover.visibility = View.VISIBLE

                // 设置复选框状态
                (holder as VH).binding.checkbox.tag = position
                (holder as VH).binding.checkbox.isChecked = selectionMap[item.path]!!

                // In header mode the last file row sits at position fileList.size. For example,
                // with 3 items the rows are 0 to 3, and row 3 hides its divider.
                if (position == fileList.size) {
                    (holder as VH).binding.divideLine.visibility = View.INVISIBLE
                } else {
                    (holder as VH).binding.divideLine.visibility = View.VISIBLE
                }

                // 绑定数据到视图
                val videoItem: FileItem? = fileList.get(position - 1)
                (holder as VH).binding.tvName.setText(videoItem!!.name)
                val timeStr = TimeFormat.formatDate(videoItem.lastModified, "yyyy-MM-dd HH:mm:ss")
                (holder as VH).binding.tvTime.setText(timeStr)
                (holder as VH).binding.checkbox.visibility = View.VISIBLE
                (holder as VH).binding.tvSize.visibility = View.VISIBLE
                (holder as VH).binding.frameVideo.visibility = View.VISIBLE

                // Turns the byte count into a readable size; see formatFileSize for how the unit
                // is chosen.
                val sizeStr = formatFileSize(videoItem.fileSize)
                (holder as VH).binding.tvSize.setText(sizeStr)

                // 绑定持续时间
                val timeRegion = times(videoItem.duration)
                (holder as VH).binding.tvDuration.setText(timeRegion)

                // A thumbnail is tried only when the duration is positive and the path contains a
                // dot. Otherwise the row shows the not-supported badge and hides the cover.
                val path = videoItem.path
                if (videoItem.duration > 0) {
                    if (path.lastIndexOf(".") != -1) {
                        // The thumbnail work runs in a fresh MainScope on the main thread, so it
                        // can touch views directly. It is cancelled when the holder is rebound,
                        // so it does not write into another item.
                        thumbJobs[holder] = MainScope().launch {
                            // The extension keeps its dot and is lowercased, so "/v/Clip.MP4"
                            // gives ".mp4". This is the form compared against getAudioExtensions.
                            val extension = path.substring(
                                path.lastIndexOf("."),
                                path.length
                            ).lowercase(Locale.getDefault())
                            Log.d("SelectVideoAdapter", extension)
                            // When ScanUtil says the path cannot be played, the row gets the
                            // not-supported badge and no play button, and the job ends here.
                            if (!ScanUtil.isCanPlay(path, mContext!!)) {
                                // Throws CancellationException if this holder was rebound in the
                                // meantime, so a cancelled job never writes into the new row.
                                ensureActive()
                                (holder as VH).binding.tbNotSupport.visibility = View.VISIBLE
                                (holder as VH).binding.cover.setImageDrawable(null)
                                (holder as VH).binding.btnPlay.visibility = View.GONE
                                (holder as VH).binding.tvDuration.visibility = View.GONE
                                (holder as VH).binding.progress.visibility = View.GONE

                                return@launch
                            }
                            var one: Bitmap? = null
                            // Audio files skip thumbnail loading. one stays null, and the branch
                            // at 205 shows the not-supported badge for them.
                            if (ScanUtil.getAudioExtensions().contains(extension)) {
                                one = null
                            } else if (App.getInstance().bitmapCache[path] != null) {
                                one = App.getInstance().bitmapCache[path]
                                (holder as VH).binding.cover.setImageBitmap(one)
                                (holder as VH).binding.tbNotSupport.visibility =
                                    View.GONE
                                (holder as VH).binding.btnPlay.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.tvDuration.visibility =
                                    View.VISIBLE
                            } else {
                                (holder as VH).binding.progress.visibility =
                                    View.VISIBLE
                                // The progress spinner stays visible while the thumbnail is
                                // fetched. Each branch below hides it again.
                                one = ScanUtil.getVideoThumbByGlide(mContext!!, path)
                                // Checked right after the fetch, because the holder may have been
                                // rebound while the thumbnail was loading.
                                ensureActive()
                            }
                            // A null bitmap here means either an audio file or a video whose
                            // thumbnail could not be produced. The extension check tells the two
                            // apart.
                            if (one == null) {
                                if (ScanUtil.getAudioExtensions().contains(extension)) {
                                    (holder as VH).binding.tbNotSupport.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.cover.setImageDrawable(null)
                                    (holder as VH).binding.btnPlay.visibility =
                                        View.GONE
                                    (holder as VH).binding.tvDuration.visibility =
                                        View.GONE
                                    (holder as VH).binding.progress.visibility =
                                        View.GONE
                                } else {
                                    // A video with no thumbnail still gets the default image and a
                                    // play button, so it can be previewed.
                                    Glide.with(mContext!!.applicationContext)
                                        .load(R.drawable.icon_default_image)
                                        .into((holder as VH).binding.cover)
                                    (holder as VH).binding.tbNotSupport.visibility =
                                        View.GONE
                                    (holder as VH).binding.btnPlay.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.tvDuration.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.progress.visibility =
                                        View.GONE
                                }
                            } else {
                                // Only the first bitmap for a path is stored in the
                                // application-wide cache. A later load for that path reuses it.
                                if (App.getInstance().bitmapCache[path] == null) {
                                    App.getInstance().bitmapCache.put(
                                        path,
                                        one
                                    )
                                }

                                // If Glide cannot display the bitmap, the cover falls back to the
                                // item_video_shape drawable.
                                Glide.with(mContext!!.applicationContext)
                                    .load(one)
                                    .error(R.drawable.item_video_shape)
                                    .into((holder as VH).binding.cover)

                                // 显示图片
                                (holder as VH).binding.tbNotSupport.visibility =
                                    View.GONE
                                (holder as VH).binding.btnPlay.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.tvDuration.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.progress.visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        (holder as VH).binding.tbNotSupport.visibility =
                            View.VISIBLE
                        (holder as VH).binding.cover.visibility =
                            View.GONE
                        (holder as VH).binding.progress.visibility =
                            View.GONE
                    }
                } else {
                    (holder as VH).binding.tbNotSupport.visibility =
                        View.VISIBLE
                    (holder as VH).binding.cover.visibility =
                        View.GONE
                    (holder as VH).binding.progress.visibility =
                        View.GONE
                }



                // 设置复选框点击事件
                (holder as VH).binding.checkbox.setOnClickListener {
                    // CompoundButton flips its own checked state on click. This handler only syncs
                    // selectionMap and tells the listener.
                    Log.i("SelectVideoAdapter", "click")
                    val position = (holder as VH).binding.checkbox.tag as Int

                    // Flips the stored state for this path. The entry exists because
                    // getItemViewType seeded it during this bind.
                    selectionMap[item.path] = !selectionMap[item.path]!!

                    listener?.onItemCheckChanged(item, position, selectionMap[item.path]!!)
                }

                // A tap anywhere on the row toggles selection too. Here the checkbox was not
                // clicked, so its checked state has to be set by hand.
                holder.itemView.setOnClickListener {
                    Log.i("SelectVideoAdapter", "click")

                    val position = (holder as VH).binding.checkbox.tag as Int

                    selectionMap[item.path] = !selectionMap[item.path]!!
                    (holder as VH).binding.checkbox.isChecked = selectionMap[item.path]!!

                    listener?.onItemCheckChanged(item, position, selectionMap[item.path]!!)
                }

                // 设置预览按钮点击事件
                (holder as VH).binding.btnPlay.setOnClickListener {

                    // ClickThrottle.canClick gates the preview callback. The position passed is
                    // the one captured at bind time, not the tag.
                    if (ClickThrottle.canClick()) {
                        listener?.onItemPreview(item, position)
                    }
                }
            }
        } else {
            // 有文件列表，无头
            if (position >= fileList.size) return
            // Same steps as the header branch, except fileList is indexed by position with no
            // offset, and there is no TYPE_HEAD case.
            if (type == TYPE_DIRECTORY) {
                (holder as VHDirectory).binding.tvName.setText(fileList[position]!!.name)
                val timeStr = TimeFormat.formatDate(fileList[position]!!.lastModified, "yyyy-MM-dd HH:mm:ss")
                (holder as VHDirectory).binding.tvTime.setText(timeStr)
                (holder as VHDirectory).binding.rootLayout.setOnClickListener {
                    this.listener?.onClickDirectory(fileList[position]!!.name)
                }
            } else {

                // 获取当前项的数据
                val item = fileList[position] ?: return
                // Cancels the previous thumbnail job on this holder before the views are reset,
                // for the same reason as in the header branch.
                thumbJobs.remove(holder)?.cancel()
                (holder as VH).binding.progress.visibility = View.GONE
                (holder as VH).binding.btnPlay.visibility = View.GONE
                (holder as VH).binding.tbNotSupport.visibility = View.GONE
                (holder as VH).binding.tvDuration.visibility = View.GONE
                (holder as VH).binding.cover.visibility = View.VISIBLE

                // 设置复选框状态
                (holder as VH).binding.checkbox.tag = position
                (holder as VH).binding.checkbox.isChecked = selectionMap[item.path]!!

                // Without a header the last file row is fileList.size - 1. For example, with 3
                // items row 2 hides its divider.
                if (position == fileList.size - 1) {
                    (holder as VH).binding.divideLine.visibility = View.INVISIBLE
                } else {
                    (holder as VH).binding.divideLine.visibility = View.VISIBLE
                }

                // 绑定数据到视图
                val videoItem: FileItem? = fileList.get(position)
                (holder as VH).binding.tvName.setText(videoItem!!.name)
                val timeStr = TimeFormat.formatDate(videoItem.lastModified, "yyyy-MM-dd HH:mm:ss")
                (holder as VH).binding.tvTime.setText(timeStr)
                (holder as VH).binding.checkbox.visibility = View.VISIBLE
                (holder as VH).binding.tvSize.visibility = View.VISIBLE
                (holder as VH).binding.frameVideo.visibility = View.VISIBLE



                // Size text comes from formatFileSize, the same as in header mode.
                val sizeStr = formatFileSize(videoItem.fileSize)
                (holder as VH).binding.tvSize.setText(sizeStr)

                // 绑定持续时间
                val timeRegion = times(videoItem.duration)
                (holder as VH).binding.tvDuration.setText(timeRegion)

                // Same rules as the header branch: a positive duration and a dot in the path are
                // needed before a thumbnail job is started.
                val path = videoItem.path
                if (videoItem.duration > 0) {
                    if (path.lastIndexOf(".") != -1) {
                        // The job is stored under this holder so the next bind of the holder can
                        // cancel it.
                        thumbJobs[holder] = MainScope().launch {
                            val extension = path.substring(
                                path.lastIndexOf("."),
                                path.length
                            ).lowercase(Locale.getDefault())
                            Log.d("SelectVideoAdapter", extension)
                            // When the path cannot be played, the row shows the not-supported
                            // badge and the job returns without loading a thumbnail.
                            if (!ScanUtil.isCanPlay(path, mContext!!)) {
                                ensureActive()
                                (holder as VH).binding.tbNotSupport.visibility = View.VISIBLE
                                (holder as VH).binding.cover.setImageDrawable(null)
                                (holder as VH).binding.btnPlay.visibility = View.GONE
                                (holder as VH).binding.tvDuration.visibility = View.GONE
                                (holder as VH).binding.progress.visibility = View.GONE

                                return@launch
                            }
                            var one: Bitmap? = null
                            // Audio extensions get no thumbnail, and later fall into the
                            // not-supported display at 387.
                            if (ScanUtil.getAudioExtensions().contains(extension)) {
                                one = null
                            } else if (App.getInstance().bitmapCache[path] != null) {
                                one = App.getInstance().bitmapCache[path]
                                (holder as VH).binding.cover.setImageBitmap(one)
                                (holder as VH).binding.tbNotSupport.visibility =
                                    View.GONE
                                (holder as VH).binding.btnPlay.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.tvDuration.visibility =
                                    View.VISIBLE
                            } else {
                                (holder as VH).binding.progress.visibility =
                                    View.VISIBLE
                                // The spinner is shown before this fetch and hidden by whichever
                                // branch handles the result.
                                one = ScanUtil.getVideoThumbByGlide(mContext!!, path)
                                // Stops here if the holder was rebound during the fetch.
                                ensureActive()
                            }
                            if (one == null) {
                                if (ScanUtil.getAudioExtensions().contains(extension)) {
                                    (holder as VH).binding.tbNotSupport.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.cover.setImageDrawable(null)
                                    (holder as VH).binding.btnPlay.visibility =
                                        View.GONE
                                    (holder as VH).binding.tvDuration.visibility =
                                        View.GONE
                                    (holder as VH).binding.progress.visibility =
                                        View.GONE
                                } else {
                                    // A video with no thumbnail gets the default image and keeps
                                    // its play button.
                                    Glide.with(mContext!!.applicationContext)
                                        .load(R.drawable.icon_default_image)
                                        .into((holder as VH).binding.cover)
                                    (holder as VH).binding.tbNotSupport.visibility =
                                        View.GONE
                                    (holder as VH).binding.btnPlay.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.tvDuration.visibility =
                                        View.VISIBLE
                                    (holder as VH).binding.progress.visibility =
                                        View.GONE
                                }
                            } else {
                                // The bitmap is only cached if no other bind has stored one for
                                // this path yet.
                                if (App.getInstance().bitmapCache[path] == null) {
                                    App.getInstance().bitmapCache.put(
                                        path,
                                        one
                                    )
                                }

                                // item_video_shape is used if Glide fails to show the bitmap.
                                Glide.with(mContext!!.applicationContext)
                                    .load(one)
                                    .error(R.drawable.item_video_shape)
                                    .into((holder as VH).binding.cover)

                                // 显示图片
                                (holder as VH).binding.tbNotSupport.visibility =
                                    View.GONE
                                (holder as VH).binding.btnPlay.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.tvDuration.visibility =
                                    View.VISIBLE
                                (holder as VH).binding.progress.visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        (holder as VH).binding.tbNotSupport.visibility =
                            View.VISIBLE
                        (holder as VH).binding.cover.visibility =
                            View.GONE
                        (holder as VH).binding.progress.visibility =
                            View.GONE
                    }
                } else {
                    (holder as VH).binding.tbNotSupport.visibility =
                        View.VISIBLE
                    (holder as VH).binding.cover.visibility =
                        View.GONE
                    (holder as VH).binding.progress.visibility =
                        View.GONE
                }



                // 设置复选框点击事件
                (holder as VH).binding.checkbox.setOnClickListener {
                    // The checkbox has already toggled itself. This handler updates the map and
                    // reports the new value.
                    Log.i("SelectVideoAdapter", "click")
                    val position = (holder as VH).binding.checkbox.tag as Int

                    // Toggles the checked state stored for this path.
                    selectionMap[item.path] = !selectionMap[item.path]!!

                    listener?.onItemCheckChanged(item, position, selectionMap[item.path]!!)
                }

                // A tap on the row toggles selection too, and sets the checkbox to match because
                // its own click did not fire.
                holder.itemView.setOnClickListener {
                    Log.i("SelectVideoAdapter", "click")

                    val position = (holder as VH).binding.checkbox.tag as Int

                    selectionMap[item.path] = !selectionMap[item.path]!!
                    (holder as VH).binding.checkbox.isChecked = selectionMap[item.path]!!

                    listener?.onItemCheckChanged(item, position, selectionMap[item.path]!!)
                }

                // 设置预览按钮点击事件
                (holder as VH).binding.btnPlay.setOnClickListener {

                    // Preview only goes through when ClickThrottle allows the click.
                    if (ClickThrottle.canClick()) {
                        listener?.onItemPreview(item, position)
                    }
                }
            }
        }
    }


    /**
     * Divides by 1024, 1024² or 1024³ and always prints two decimals. For example, 512 gives
     * "512.00B", 1536 gives "1.50KB" and 3145728 gives "3.00MB". Only 0 gives the short form "0B".
     */
    private fun formatFileSize(size: Long): String {
        var fileSizeString = ""
        // "#.00" forces exactly two fraction digits and rounds with DecimalFormat's default
        // half-even mode.
        val df = DecimalFormat("#.00")
        fileSizeString = if (size == 0L) {
            "0B"
        } else if (size < 1024) {
            df.format(size.toDouble()) + "B"
        } else if (size < 1048576) {
            df.format(size.toDouble() / 1024) + "KB"
        } else if (size < 1073741824) {
            df.format(size.toDouble() / 1048576) + "MB"
        } else {
            df.format(size.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }


    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping leftover milliseconds.
     * For example, 3723500 gives 1 h, 2 min and 3 s, printed as "01:02:03". Each part is
     * zero-padded to two digits, and hours of 100 or more print in full. The result is never null.
     */
    private fun formatVideoTimeToSecond(millisecond: Long): String? {
        val hours =
            millisecond / (1000 * 60 * 60)
        // hours * 3600000 is a Long because hours is a Long, so the subtraction does not overflow
        // Int for long durations.
        val minutes =
            (millisecond - hours * (1000 * 60 * 60)) / (1000 * 60)
        val seconds =
            (millisecond - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000
        val sb = StringBuilder()
        if (hours < 10) {
            sb.append("0")
        }
        sb.append(hours).append(":")
        if (minutes < 10) {
            sb.append("0")
        }
        sb.append(minutes).append(":")
        if (seconds < 10) {
            sb.append("0")
        }
        sb.append(seconds)
        return sb.toString()
    }


    /**
     * 视频时长转 **:**:**
     */
    private fun times(duration: Long): String? {
        // Takes the duration in milliseconds, the same value FileItem.duration carries in
        // onBindViewHolder.
        return formatVideoTimeToSecond(duration)
    }


    /**
     * The bounds check uses itemCount, so the header row counts as a valid position. fileName is the
     * file's path, the selectionMap key; it is stored even if it has no row.
     */
    public fun setSelectPosition(fileName: String, position: Int, select: Boolean) {
        if (position >= 0 && position < itemCount) {
            selectionMap[fileName] = select
            // The rebind reads selectionMap, so the checkbox in that row shows the new state. The
            // position must be the adapter position, which includes the header offset.
            notifyItemChanged(position)
        }
    }

    /**
     * The list is copied into fileList, but the FileItem objects are shared. selectionMap is not
     * cleared, so a file path that appears again keeps its earlier checked state.
     */
    fun updateList(list: List<FileItem>, hasPathList: Boolean) {
        // The header flag must be set before notifyDataSetChanged, because getItemCount and every
        // index offset depend on it.
        this.hasHeader = hasPathList
        this.fileList.clear()
        if (list.isEmpty().not()) {
            this.fileList.addAll(list)
        }
        // A full refresh, because both the item count and the header offset may have changed.
        notifyDataSetChanged()
    }

    /**
     * Passing null detaches the listener. Clicks then only change selectionMap.
     */
    fun setListener(listener: FileActionListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Keeps the latest parent context for the thumbnail coroutines and Glide calls in
        // onBindViewHolder.
        mContext = parent.context
        // Any viewType other than TYPE_FILE and TYPE_HEAD is inflated as a directory row.
        if (viewType == TYPE_FILE) {
            val fragmentItemBinding = FragmentFileManagerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(fragmentItemBinding, parent.context)
        } else if (viewType == TYPE_HEAD) {
            val fragmentFileHeadBinding = FragmentFileHeadManagerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return VHHead(fragmentFileHeadBinding, parent.context)
        } else {
            val fragmentFileDirectoryBinding = FragmentFileDirectoryManagerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return VHDirectory(fragmentFileDirectoryBinding, parent.context)
        }
    }


}
