/*
 * Shows audio entries as uppercase text rows with single selection. The adapter keeps its own list
 * of the given entries. Tapping a row clears every entry's selected flag, sets the tapped one and
 * redraws all rows. It then passes the position to the listener, if one is set.
 */
package com.solnero.androidvideochanger.videoselect.adapter

import app.model.AudioConfig2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import app.binding.bindOnNotQuickClick
import java.util.ArrayList
import java.util.Locale

class SelectAudioAdapter(context: Context, audioList: ArrayList<AudioConfig2.AudioContent2>) :
    RecyclerView.Adapter<SelectAudioAdapter.Holder>() {

    private var context: Context
    private val audioItems: ArrayList<AudioConfig2.AudioContent2> = ArrayList()

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    init {
        this.context = context
        // Only the list is new; the entry objects are shared with the caller, so selected-flag
        // changes show up in the caller's entries too.
        audioItems.addAll(audioList)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // With a null parent, the layout parameters declared on the item's root view are not
        // applied.
        val root = LayoutInflater.from(context).inflate(R.layout.adapter_select_audioconfig_item, null)
        return Holder(root)
    }

    override fun getItemCount(): Int {
        return audioItems.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A value of "mp3" is shown as "MP3" under the device's default locale.
        holder.text.text = audioItems[position].value.uppercase(Locale.getDefault())
        holder.text.isSelected = audioItems[position].selected
        // Only the clicked item stays selected
        bindOnNotQuickClick(holder.text) { v: View ->
            for (fp in audioItems) {
                fp.selected = false
            }
            // The position is the one captured when this row was bound.
            audioItems[position].selected = true
            // A full refresh rebinds every row, so the row that was selected before loses its
            // highlight.
            notifyDataSetChanged()
            itemClickListener?.onItemClick(position)

        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.tv_text)

    }
}
