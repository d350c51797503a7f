/*
 * Shows a list of AETemplateInfo templates in a RecyclerView: onCreateViewHolder inflates
 * item_cut_same_layout, and onBindViewHolder passes the item at each position to
 * ViewHolder.initInfo. initInfo fills the title, author, description and like count, loads the
 * cover and avatar with Glide, builds a short media summary and sends every button tap to the
 * onAdapterItemClick the adapter was built with. The update methods change only infoList; what
 * appears on screen follows whatever is in infoList when a position is next bound.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewutil.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo
import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView

class CutSameAdapter(
    var infoList: ArrayList<AETemplateInfo>,
    var context: Context,
    val isReportShow: Boolean,
    var itemClick: onAdapterItemClick
) : RecyclerView.Adapter<CutSameAdapter.ViewHolder>() {

    /**
     * Returns null instead of throwing when index is at or past the end, for example index 5 on a
     * list of 3; a negative index is not checked and still makes the list throw.
     */
    fun getItem(index: Int): AETemplateInfo? {
        return if (infoList.size > index) {
            infoList[index]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    /**
     * Removing and then inserting at the same index keeps the list size unchanged; an index equal
     * to size or larger is ignored, so this can never append.
     */
    fun updateItem(index: Int, aeTemplateInfo: AETemplateInfo) {
        if (index < infoList.size) {
            infoList.removeAt(index)
            infoList.add(index, aeTemplateInfo)
        }
    }

    /**
     * Has the same effect as updateItem, but with a single set call, and also ignores an index at
     * or past the end.
     */
    fun updateItemInfo(index: Int, aeTemplateInfo: AETemplateInfo) {
        if (index < infoList.size) {
            infoList[index] = aeTemplateInfo
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aeTemplateInfo = infoList[position]
        holder.initInfo(
            aeTemplateInfo,
            itemClick,
            position,
            isReportShow
        )
        // The tips view is made visible again on every bind, so a recycled holder cannot keep a
        // hidden state from an earlier item.
        holder.aeTvTips.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cut_same_layout,
                parent,
                false
            )
        )
    }

    /**
     * The views are looked up once per inflated item view and reused each time the holder is bound
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var previewFrame: RelativeLayout = itemView.findViewById(R.id.previewFrame) //预览
        var mImageView: ImageView = itemView.findViewById(R.id.ivItemImage)
        var mExoPlayerView: ExtExoPlayerView = itemView.findViewById(R.id.exoPlayer)//显示
        var tvAEMedia: TextView = itemView.findViewById(R.id.aeMedia)
        var btnPreview: Button = itemView.findViewById(R.id.btnPreview)
        var aeTvTips: TextView = itemView.findViewById(R.id.aeTvTips)
        var btnShare: ImageView = itemView.findViewById(R.id.btn_share)
        var btnLike: ImageView = itemView.findViewById(R.id.btn_like)
        var userIcon: ImageView = itemView.findViewById(R.id.user_icon)
        var userName: TextView = itemView.findViewById(R.id.tv_user_name)
        var description: TextView = itemView.findViewById(R.id.description)
        var tvLike: TextView = itemView.findViewById(R.id.tv_like)
        var imageFinish: ImageView = itemView.findViewById(R.id.img_cut_same_finish)
        var tvReport: TextView = itemView.findViewById(R.id.tv_report)
        var tvTitle: TextView = itemView.findViewById(R.id.title_text)
        fun initInfo(
            templateInfo: AETemplateInfo,
            itemClick: onAdapterItemClick,
            position: Int,
            isReportShow: Boolean
        ) {
            tvTitle.text = templateInfo.name
            // 1.coerceAtLeast(2) evaluates to 2, so the cover gets a corner radius of 2 pixels.
            val roundedCorners = RoundedCorners(1.coerceAtLeast(2))
            // Decodes the cover at 60% of its stated size: a 1000x1600 cover is requested at
            // 600x960.
            val options = RequestOptions.bitmapTransform(roundedCorners)
                .override((templateInfo.coverWidth * 0.6f).toInt(), (templateInfo.coverHeight * 0.6f).toInt())
                .centerCrop()
            Glide.with(mImageView.context) // 创建 Glide 的实例
                .load(templateInfo.iconPath)
                .apply(options)
                .optionalTransform(CenterInside())
                .into(mImageView)
            // The summary puts the video count first and adds the joining word only if there are
            // videos, then the image count. The text line goes on a new line only if something
            // comes before it. For example, videoNum 0, picNum 2 and textNum 1 give the image
            // string, a newline, then the word string.
            val stringBuffer = StringBuffer()
            val resources = itemView.context.resources
            val videoNum = templateInfo.videoNum
            if (videoNum > 0) {
                stringBuffer.append(resources.getString(R.string.veliteuisdk_ae_mode_media, videoNum))
            }
            val picNum = templateInfo.picNum
            if (picNum > 0) {
                stringBuffer.append(
                    (if (videoNum > 0) resources.getString(R.string.velite_and) else "") + resources.getString(
                        R.string.veliteuisdk_ae_media_image,
                        picNum
                    )
                )
            }
            val textNum = templateInfo.textNum
            if (textNum > 0) {
                stringBuffer.append(
                    (if (stringBuffer.isNotEmpty()) "\n" else "") + resources.getString(
                        R.string.veliteuisdk_ae_media_word
                    )
                )
            }
            Glide.with(userIcon.context)
                .load(templateInfo.author_avatar)
                .into(userIcon)
            userName.text = templateInfo.author_name
            description.text = templateInfo.description
            tvAEMedia.text = stringBuffer.toString()
            tvLike.text = templateInfo.favourites
            btnLike.isSelected = templateInfo.isFavourite
            // position is captured when the item is bound, so the click reports the position from
            // the last bind.
            btnPreview.setOnClickListener {
                itemClick.adapterItemClick(templateInfo, position)
            }
            imageFinish.setOnClickListener { itemClick.adapterClickFinish() }
            btnShare.setOnClickListener { itemClick.adapterClickShare(templateInfo) }
            // The callback given here ignores the result. The like button's selected state is set
            // only from templateInfo.isFavourite during a bind.
            btnLike.setOnClickListener {
                itemClick.adapterClickLike(templateInfo, position, object : CutSameAdapter.OnAdapterItemLikeClick {
                    override fun onLikeResult(result: Int) {}
                })
            }
            tvReport.setVisible(isReportShow)
            tvReport.setOnClickListener { itemClick.adapterClickReport() }
        }
    }


    /**
     * Lets the host report the result of a like request back to the caller.
     */
    interface OnAdapterItemLikeClick {

        fun onLikeResult(result: Int)
    }

    /**
     * Implemented by the host screen. It receives every tap that initInfo wires up, including the
     * template and its bound position where these apply.
     */
    interface onAdapterItemClick {
        fun adapterItemClick(info: AETemplateInfo, position: Int)

        fun adapterClickShare(info: AETemplateInfo)

        fun adapterClickFinish()

        fun adapterClickReport()

        fun adapterClickLike(info: AETemplateInfo, position: Int, callback: OnAdapterItemLikeClick)
    }
}
