/*
 * Binds each LinesBean row to its title, content and a time formatted as year-month-day
 * hour:minute. Three tap targets (tv_start, iv_more and the content frame) report the row's
 * adapter position to a ButtonClickListener.
 */
package com.zaltevio.inscriptionuimodule.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.viewutil.onNotQuickClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.model.LinesBean

import java.text.SimpleDateFormat
import java.util.ArrayList

class InscriptionListAdapter(
    layoutId: Int,
    data: ArrayList<LinesBean>?
) : BaseQuickAdapter<LinesBean, BaseViewHolder>(layoutId, data) {

    /**
     * setButtonClickListener must be called before any row is tapped, because the click handlers
     * read this lateinit field.
     */
    private lateinit var buttonClickListener: ButtonClickListener

    fun setButtonClickListener(buttonClickListener: ButtonClickListener) {
        this.buttonClickListener = buttonClickListener
    }

    override fun convert(holder: BaseViewHolder, item: LinesBean) {
        val tvStart = holder.getView<TextView>(R.id.tv_start)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val contentLayout = holder.getView<FrameLayout>(R.id.content)

        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        // A new formatter is built for each bind and uses the device's default locale and time
        // zone, with a 24-hour clock.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        holder.setText(R.id.tv_time, format.format(item.time))

        // adapterPosition is read when the tap happens, not at bind time, so it follows moves made
        // since binding. It can be NO_POSITION (-1) while the row is being removed.
        tvStart.onNotQuickClick {
            buttonClickListener.onStartClick(holder.adapterPosition)
        }

        ivMore.onNotQuickClick {
            buttonClickListener.onMoreClick(holder.adapterPosition)
        }

        contentLayout.onNotQuickClick {
            buttonClickListener.onContentClick(holder.adapterPosition)
        }
    }

    /**
     * Each callback receives the adapter position of the tapped row, which the caller uses to find
     * the LinesBean in the adapter's data.
     */
    interface ButtonClickListener {
        fun onStartClick(position: Int)
        fun onContentClick(position: Int)
        fun onMoreClick(position: Int)
    }
}
