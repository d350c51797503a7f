/*
 * Shows a list of media rows (audio, video or image, chosen by each item's mediaType 1, 2 or 3) in
 * a RecyclerView and reports taps and selection changes to an OnItemActionListener.
 * onCreateViewHolder attaches click handlers per type; each handler finds its item through the
 * view tag, which onBindViewHolder sets to the bound item. Binding fills text, toggles
 * selection-mode controls and, for videos, loads a thumbnail in a main-thread coroutine, reusing
 * and filling the app-wide bitmapCache. updateData swaps the list and search term, and the
 * companion formats durations and byte sizes.
 */
package com.solnero.androidvideochanger.convertchange

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.analytics.DateFormats
import callback.OverlayPermissionChecker

import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.videoselect.util.ScanUtil
import com.solnero.common.view.RoundImageView
import com.telrolin.frame.widget.PressedTextView

import java.text.DecimalFormat
import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * mContext is kept in the private context field; the video coroutine casts it to Activity, so it
 * must be one.
 */
class FileLibraryAdapter(myListData: List<MediaItem>, mContext: Context) :
    RecyclerView.Adapter<FileLibraryAdapter.ViewHolder>() {
    private var items = myListData
    /**
     * Shared by setSelectionModeEnabled and setEditMode; when true, rows show the choose icon
     * instead of the more button.
     */
    private var selectionMode = false
    /**
     * Used with !! in every click handler, so setListener must be called with a non-null value
     * before any row can be tapped.
     */
    private var listener: OnItemActionListener? = null

    interface OnItemActionListener {
        fun onImageClicked(view: View?, position: Int)
        fun onVideoClicked(view: View?, position: Int)
        fun onSelectionChanged(item: MediaItem)
        fun onAudioClicked(view: View?, position: Int)
    }

    /**
     * When non-null, onBindViewHolder colours matches of this text inside each row's displayName.
     */
    private var highlightText: String? = null

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    private fun times(millis: Long): String {
        return formatTime(millis)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_my_audio_item, parent, false)
        val viewHolder = ViewHolder(view)

        // Handlers are attached once per holder, so the position is looked up from the tag at
        // click time rather than captured here; the tag follows the holder as it is rebound to
        // other items.
        viewHolder.chooseIcon.setOnClickListener { v: View? ->
            val position = items.indexOf(viewHolder.itemView.tag)
            val item = items[position]
            // Flips the stored flag on the item itself, so the state survives recycling and is
            // read back by onBindViewHolder.
            item.isSelected = !item.isSelected
            viewHolder.chooseIcon.setSelected(item.isSelected)
            listener!!.onSelectionChanged(item)
        }
        // Types other than 1, 2 or 3 get only the choose-icon handler; their row and more button
        // do nothing.
        when (viewType) {
            // audio
            1 -> {
                viewHolder.rootLayout.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onAudioClicked(v, position)
                }
                viewHolder.moreButton.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onAudioClicked(v, position)
                }
            }

            // video
            2 -> {
                viewHolder.rootLayout.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onVideoClicked(v, position)
                }
                viewHolder.moreButton.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onVideoClicked(v, position)
                }
            }

            // image
            3 -> {
                viewHolder.rootLayout.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onImageClicked(v, position)
                }
                viewHolder.moreButton.setOnClickListener { v: View? ->
                    val position = items.indexOf(viewHolder.itemView.tag)
                    listener!!.onImageClicked(v, position)
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The divider line is hidden only for the first row.
        if (viewHolder.adapterPosition == 0) {
            viewHolder.lineText.visibility = View.GONE
        } else {
            viewHolder.lineText.visibility = View.VISIBLE
        }
        if (selectionMode) {
            viewHolder.moreButton.visibility = View.GONE
            viewHolder.chooseIcon.visibility = View.VISIBLE

            viewHolder.chooseIcon.isSelected = items[position].isSelected
            // In selection mode the last row also shows the placeholder text, which is hidden in
            // every other case.
            if (viewHolder.adapterPosition == items.size - 1) {
                viewHolder.placeholderText.visibility = View.VISIBLE
            } else {
                viewHolder.placeholderText.visibility = View.GONE
            }
        } else {
            viewHolder.chooseIcon.visibility = View.GONE
            viewHolder.moreButton.visibility = View.VISIBLE

            viewHolder.placeholderText.visibility = View.GONE
        }
        when (viewHolder.itemViewType) {
            // audio
            1 -> {
                // The cast relies on getItemViewType: mediaType 1 must only be set on Audio
                // instances, as 2 must on Video and 3 on Image.
                val audio = items[position] as Audio
                viewHolder.itemView.tag = audio
                viewHolder.tvName.text = audio.displayName
                viewHolder.durationText.text =  times( audio.durations)
                viewHolder.fileSizeText.text =  formatSize(audio.size)
                viewHolder.audioIcon.setImageResource(R.drawable.icon_music)
                val dateParts = audio.dateParts

                // Audio rows take their date from DateFormats on audio.times; the dateParts value
                // read above is not used.
                viewHolder.dataText.text =
                    (DateFormats.formatDateTime(audio.times))

            }

            // video
            2 -> {
                val video = items[position] as Video
                viewHolder.itemView.tag = video
                viewHolder.tvName.text = video.name
                viewHolder.durationText.text =  times( video.duration)
                viewHolder.fileSizeText.text =  formatSize(video.size)
                // the thumbnail is loaded asynchronously on the main scope
                MainScope().launch {
                    val path = video.path
                    var bitmap: Bitmap? = null
                    // A path with no dot has no suffix to check, so the coroutine stops before
                    // touching the thumbnail or the date text.
                    if (path.lastIndexOf(".") < 0) {
                        return@launch
                    }
                    // The suffix keeps the dot and is lowercased, e.g. "/a/clip.MP4" gives ".mp4",
                    // which is then checked against ScanUtil's audio extensions.
                    val fileSuffix =
                        path.substring(path.lastIndexOf("."))
                            .lowercase(Locale.getDefault())
                    // Files with an audio suffix skip thumbnail loading, leaving bitmap null so
                    // the not-supported branch below runs.
                    if (!ScanUtil.getAudioExtensions().contains(fileSuffix)) {
                        bitmap = if (App.getInstance().bitmapCache[path] != null) {
                            App.getInstance().bitmapCache[path]
                        } else {
                            ScanUtil.getVideoThumbByGlide(
                                this@FileLibraryAdapter.context,
                                path
                            )
                        }
                    }
                    // the screen may have closed, or the row been rebound, while the thumbnail loaded
                    if ((context as Activity).isDestroyed || viewHolder.itemView.tag !== video) return@launch
                    if (bitmap == null) {
                        // A null bitmap means either an audio-suffixed file, shown as not
                        // supported, or a failed thumbnail, shown with the default image and a
                        // play button.
                        if (ScanUtil.getAudioExtensions().contains(fileSuffix)) {
                            viewHolder.notSupportText.visibility = View.VISIBLE
                            viewHolder.audioIcon.visibility = View.GONE
                            viewHolder.playButton.visibility = View.GONE
                        } else {
                            Glide.with(context).load(R.drawable.icon_default_image)
                                .into(viewHolder.audioIcon)
                            viewHolder.notSupportText.visibility = View.GONE
                            viewHolder.audioIcon.visibility = View.VISIBLE
                            viewHolder.playButton.visibility = View.VISIBLE
                        }
                    } else {
                        // Only the first successful thumbnail for a path is stored; later binds
                        // read it from the cache at the check above.
                        if (App.getInstance().bitmapCache[path] == null) {
                            App.getInstance().bitmapCache.put(
                                path, bitmap
                            )
                        }
                        Glide.with(context).load(bitmap)
                            .placeholder(R.drawable.item_video_shape)
                            .into(viewHolder.audioIcon)
                        viewHolder.notSupportText.visibility = View.GONE
                        viewHolder.audioIcon.visibility = View.VISIBLE
                        viewHolder.playButton.visibility = View.VISIBLE
                    }
                    val dateParts = video.dateParts

                    // The date is written last inside the coroutine, so it stays stale on a
                    // recycled row if any early return was taken.
                    viewHolder.dataText.text =
                        (DateFormats.formatDateTime(video.lastModifiedMs))
                }

            }

            // image
            3 -> {
                val image = items[position] as Image
                viewHolder.itemView.tag = image
                viewHolder.tvName.text = image.name
                viewHolder.fileSizeText.text = formatSize(image.size)
                viewHolder.audioIcon.setImageResource(R.drawable.icon_image)
                // Image rows hide duration and play button; audio and video branches do not set
                // them back to visible.
                viewHolder.durationText.visibility = View.GONE

                viewHolder.playButton.visibility = View.GONE
                val dateParts = image.dateParts
                // Joins the first three dateParts entries with dashes, e.g. ["2020","05","01"]
                // gives "2020-05-01"; dateParts must hold at least three elements.
                val formattedDate = String.format(
                    "%s-%s-%s",
                    dateParts[0],
                    dateParts[1],
                    dateParts[2]
                )
                viewHolder.dataText.text = formattedDate
            }
        }
        // Runs after the type branch, so the highlighted displayName replaces whatever name that
        // branch set, including video.name for video rows.
        if ((highlightText != null) && (items[position].displayName != null) && items[position].displayName!!.isNotEmpty()) {
            val speString: SpannableString = OverlayPermissionChecker.highlight(
                //高亮颜色
                Color.parseColor("#175FF1"),
                "" + items[position].displayName,
                highlightText
            )
            viewHolder.tvName.text = speString
        }
    }

    /**
     * Replaces the whole list and search term, then redraws every row.
     */
    fun updateData(data: List<MediaItem>, highlightText: String?) {
        items = data
        this.highlightText = highlightText
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Looks up every child view once per holder so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val audioIcon: RoundImageView
        val notSupportText: TextView
        val playButton: ImageView
        val rootLayout: View

        val moreButton: PressedTextView

        val chooseIcon: ImageView

        val durationText: TextView
        val fileSizeText: TextView
        val tvName: TextView
        val dataText: TextView
        val lineText: TextView
        val placeholderText: TextView

        init {
            audioIcon = itemView.findViewById(R.id.iv_audio)
            notSupportText = itemView.findViewById(R.id.tv_not_support)
            playButton = itemView.findViewById(R.id.btnPlay)
            rootLayout = itemView.findViewById(R.id.cl_root)
            moreButton = itemView.findViewById(R.id.btn_more)
            chooseIcon = itemView.findViewById(R.id.iv_choose)
            durationText = itemView.findViewById(R.id.tv_duration)
            fileSizeText = itemView.findViewById(R.id.tv_file_size)
            tvName = itemView.findViewById(R.id.tv_name)
            dataText = itemView.findViewById(R.id.tv_data)
            lineText = itemView.findViewById(R.id.tv_line_item)
            placeholderText = itemView.findViewById(R.id.tv_zanwei)
        }
    }

    /**
     * The returned mediaType is the viewType used by onCreateViewHolder and onBindViewHolder to
     * pick a branch.
     */
    override fun getItemViewType(position: Int): Int {
      return  items[position].mediaType
    }
    /**
     * Neither mode setter notifies the adapter, so visible rows change only when they are next
     * bound, for example after updateData.
     */
    fun setSelectionModeEnabled(enabled: Boolean) {
        this.selectionMode = enabled
    }
    fun setEditMode(enabled: Boolean) {
        this.selectionMode = enabled
    }
    private val context: Context = mContext
    companion object Formatter2{
        /**
         * hh holds whole minutes and min the leftover seconds: 125000 ms gives 2 and 5, so
         * "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
         */
        fun formatTime(time: Long): String {
            val hh = time / (1000 * 60)
            val min = (time - (hh * 60 * 1000)) / 1000
            val sb = StringBuilder()
            if (hh < 10) {
                sb.append("0")
            }
            sb.append(hh)
            sb.append(":")
            if (min < 10) {
                sb.append("0")
            }
            sb.append(min)
            return sb.toString()
        }

        fun formatSize(size: Long): String {
            // "#.00" always prints two decimals and no leading zero for values under one.
            val format = DecimalFormat("#.00")
            if (size == 0L) return "0B"
            // Sizes under 1024 go here, so 512 gives "512.00B"; a negative size also lands here,
            // e.g. "-5.00B".
            if (size < 1024L) return java.lang.StringBuilder().append(format.format(size.toDouble()))
                .append("B").toString()
            // Each step divides by the next power of 1024: 1536 gives "1.50KB", 5242880 gives
            // "5.00MB", and anything from 1 GiB up is shown in GB.
            return if (size < 1024L * 1024) java.lang.StringBuilder()
                .append(format.format(size.toDouble() / 1024)).append("KB").toString() else if (size < 1024L * 1024 * 1024) java.lang.StringBuilder()
                .append(format.format(size.toDouble() / (1024 * 1024))).append("MB")
                .toString() else java.lang.StringBuilder()
                .append(format.format(size.toDouble() / (1024 * 1024 * 1024))).append("GB")
                .toString()
        }
    }
}
