/*
 * Lists recording options as rows, each with a title, a check box, optional hint text, an icon and
 * a VIP badge. The checked row is fixed by selectedPosition when the adapter is built, and taps do
 * not move it here. A tap only passes the row's position and RecordParam to the callback set with
 * setOnClickItem, and sends the click to the analytics tracker. Whether a VIP badge can appear at
 * all is decided once for the whole list by showBadge.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterRecorderParamBinding
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity.RecordParam
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 设置录制参数
 */

class RecorderParamAdapter(
    private val context: Context,
    private val selectedPosition: Int,
    private val recordModelList: List<RecordParam>,
    private val showBadge: Boolean
) :
    RecyclerView.Adapter<RecorderParamAdapter.BindingViewHolder<AdapterRecorderParamBinding>>() {

    /**
     * This stays null until setOnClickItem is called, and clicks before that are only sent to the
     * tracker.
     */
    private var onClickItem: ((position: Int, item: RecordParam) -> Unit)? = null


    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)

    fun setOnClickItem(onClickItem: (position: Int, item: RecordParam) -> Unit) {
        this.onClickItem = onClickItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterRecorderParamBinding> {
        return BindingViewHolder<AdapterRecorderParamBinding>(
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.adapter_recorder_param, parent, false
            )
        )

    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterRecorderParamBinding>,
        position: Int
    ) {
        val item = recordModelList[position]
        holder.binding.titleView.text = context.getString(item.title)
        // selectedPosition cannot change, so this adapter checks the same single row for its whole
        // life, or no row if the index is outside the list.
        holder.binding.checkBox.isChecked = position == selectedPosition
        // The handler keeps the position and item from this bind and does not touch the check box.
        holder.binding.root.setOnClickListener { v ->
            onClickItem?.invoke(position, item)
            // 两步接入
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // A titleToast of 0 means the row has no hint text. toastView is then cleared.
        if (item.titleToast != 0) {
            // titleToast, like title, is a string resource id, and getString turns it into text.
            val s =
                context.getString(item.titleToast)
            val textView: TextView = holder.binding.toastView
            val paint: Paint = textView.paint
            paint.textSize = textView.textSize
            holder.binding.toastView.text = s
        } else {
            // Clearing the text here stops a recycled row from showing the previous row's hint.
            holder.binding.toastView.text = ""
        }

        // The icon is chosen by the title's string resource id: the three orientation titles and
        // the three watermark titles each get their own drawable, and any other title leaves
        // iconImage as it is.
        when (item.title) {
            R.string.automatic_direction -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_automatic_direction)
            }
            R.string.horizontal_direction -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_horizontal_direction)
            }
            R.string.vertical_direction -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_vertical_direction)
            }
            R.string.watermark_cust -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_mark_cust)
            }
            R.string.watermark_off -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_mark_watermark_off)
            }
            R.string.watermark_on -> {
                holder.binding.iconImage.visibility = View.VISIBLE
                holder.binding.iconImage.setBackgroundResource(R.drawable.ico_mark_watermark_on)
            }
        }
        //显示VIP
        if (showBadge) {
            // The VIP badge needs both showBadge and item.isShowVip. Otherwise it is hidden.
            if (item.isShowVip){
                holder.binding.vipImage.visibility = View.VISIBLE
            } else {
                holder.binding.vipImage.visibility = View.GONE
            }
        } else {
            // When showBadge is false, item.isShowVip is ignored.
            holder.binding.vipImage.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return recordModelList.size
    }

}
