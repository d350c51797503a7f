/*
 * Shows a list of color swatches in a RecyclerView, with a check marker on each flagged entry, and
 * reports taps to a StatusListener. The mode given at construction decides which callback a tap
 * fires. selectItem clears every flag, sets one and redraws all rows, so after a tap
 * onBindViewHolder shows the marker on exactly one swatch.
 */
package com.zaltevio.inscriptionuimodule.suspension

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.callback5.StatusListener

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.model.ColorBean

class ColorAdapter(private val mode: Int, colorList: ArrayList<ColorBean>) :
    RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
    /**
     * This is the caller's list object itself, not a copy, so selected flags changed here are seen
     * by the caller and the reverse.
     */
    private val colors: ArrayList<ColorBean> = colorList
    private var listener: StatusListener? = null
    /**
     * Position must be a valid index, or colors[position] throws IndexOutOfBoundsException after
     * all flags were already cleared.
     */
    fun selectItem(position: Int) {
        for (i in colors.indices) {
            colors[i].selected = false
        }
        colors[position].selected = true
        // Every row is rebound because both the previously selected and the newly selected rows
        // change.
        notifyDataSetChanged()
    }

    fun setListener(listener: StatusListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_item_color,
            parent, false
        )
        return ColorViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // Color.parseColor accepts strings such as "#FF0000" or a color name; a malformed value
        // throws IllegalArgumentException while binding.
        holder.colorView.setBackgroundColor(Color.parseColor(colors[position].color))
        // Reset to GONE first because holders are recycled; otherwise a reused row could keep the
        // marker of an earlier item.
        holder.selectedView.visibility = View.GONE
        if (colors[position].selected) {
            holder.selectedView.visibility = View.VISIBLE
        }
        holder.colorView.setOnClickListener(
            View.OnClickListener {
                // Mode 1 reports the picked color through onTextColorSelected and mode 2 through
                // onBackgroundColorSelected.
                // Any other mode neither selects nor reports, but the click is still tracked.
                when (mode) {
                    // Tapping an already selected swatch selects it again and reports the same
                    // color a second time.
                    1 -> {
                        selectItem(position)
                        if (listener != null) {
                            listener!!.onTextColorSelected(colors[position].color)
                        }
                    }
                    2 -> {
                        selectItem(position)
                        if (listener != null) {
                            listener!!.onBackgroundColorSelected(colors[position].color)
                        }
                    }
                    else -> {
                    }
                }
                // Runs for every mode, after any callback, with the clicked swatch view.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
    }

    /**
     * Looks up both views once per holder, so binding does not repeat findViewById.
     */
    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById(R.id.view_suspension_color)
        val selectedView: View = itemView.findViewById(R.id.iv_suspension_selected)

    }
}
