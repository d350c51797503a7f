/*
 * Lists format choices as text rows and marks one as selected. A click records the choice, reports
 * it to the listener and redraws every row.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat

class DialogFormatAdapter(defaultFormat: SelectFormat) :
        BaseQuickAdapter<SelectFormat, BaseViewHolder>(R.layout.item_audio_dialog_format, null) {

    private var listener: ((SelectFormat) -> Unit)? = null
    /**
     * Starts at the constructor's format and changes only on a click made while a listener is set.
     */
    private var clickItem: SelectFormat = defaultFormat

    fun setOnItemClickListener(listener: ((SelectFormat) -> Unit)) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: SelectFormat) {
        holder.getView<TextView>(R.id.item_format).text = item.name

        holder.getView<TextView>(R.id.item_format).setOnClickListener {
            listener?.apply {
                clickItem = item
                invoke(item)
                // Rebinds all rows so the old choice loses its selected state and the new one
                // gains it.
                notifyDataSetChanged()
            }
        }

        holder.getView<TextView>(R.id.item_format).isSelected = clickItem == item
    }
}
