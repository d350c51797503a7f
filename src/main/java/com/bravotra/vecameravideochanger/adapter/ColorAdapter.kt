/*
 * Shows color swatches from the given ColorItem list and marks the chosen one with an icon. A
 * click goes through selectItem, which rewrites the selected flag on every item and rebinds the
 * whole list. It then passes the item's color string to the TextCallback that was set last. The
 * adapter changes the list it was handed, so the caller's ColorItem objects hold the selection
 * too.
 */
package com.bravotra.vecameravideochanger.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback3.TextCallback
import com.solnero.androidvideochanger.R
import com.bravotra.vecameravideochanger.utils.ColorItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * selectionMode 1 reports clicks through onTextColorSelected and 2 through
 * onBackgroundColorSelected. With any other value a click neither selects nor notifies.
 */
class ColorAdapter(private val selectionMode: Int, private val colors: ArrayList<ColorItem>) :
    RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    private var listener: TextCallback? = null

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: View = view.findViewById(R.id.view_suspension_color)
        val selectedIcon: View = view.findViewById(R.id.iv_suspension_selected)
    }

    /**
     * Clears every flag before setting one, so at most one item stays selected. A position outside
     * the list throws IndexOutOfBoundsException after the flags are already cleared.
     */
    fun selectItem(position: Int) {
        colors.indices.forEach { colors[it].selected = false }
        colors[position].selected = true
        notifyDataSetChanged()
    }

    fun setOnColorSelectedListener(listener: TextCallback?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_color, parent, false)
        return ColorViewHolder(view)
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read as a color,
        // so each ColorItem.color must be in a form such as #RRGGBB.
        holder.colorView.setBackgroundColor(Color.parseColor(colors[position].color))
        holder.selectedIcon.visibility = if (colors[position].selected) View.VISIBLE else View.GONE

        holder.colorView.setOnClickListener {
            when (selectionMode) {
                1 -> {
                    selectItem(position)
                    listener?.onTextColorSelected(colors[position].color)
                }

                2 -> {
                    selectItem(position)
                    listener?.onBackgroundColorSelected(colors[position].color)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
