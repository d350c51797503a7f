/*
 * Binds each ColorBean row by using its sourceId drawable as the swatch background and showing
 * iv_selected only for the selected item. Unselected rows use INVISIBLE, so the check mark still
 * keeps its space.
 */
package com.zaltevio.inscriptionuimodule.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.model.ColorBean

import java.util.ArrayList

import android.view.View

class ColorAdapter(
    layoutId: Int,
    data: ArrayList<ColorBean>?
) : BaseQuickAdapter<ColorBean, BaseViewHolder>(layoutId, data) {
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        holder.getView<View>(R.id.view).background =
            ContextCompat.getDrawable(context, item.sourceId)
        holder.setVisible(R.id.iv_selected, item.selected)
    }
}
