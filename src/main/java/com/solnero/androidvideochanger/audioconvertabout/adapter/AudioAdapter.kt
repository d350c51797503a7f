/*
 * Shows AudioContent values as uppercase labels and allows only one to be selected at a time. On a
 * click, every selected flag is cleared and the tapped entry is marked. All rows are then redrawn,
 * and the position is passed to the listener.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.AudioContent

import app.binding.bindOnNotQuickClick

import java.util.Locale

class AudioAdapter(
    context: Context,
    audioList: ArrayList<AudioContent>
) : RecyclerView.Adapter<AudioAdapter.Holder>() {
    private var mContext: Context
    internal val audioList: ArrayList<AudioContent> = ArrayList()

    init {
        mContext = context
        // addAll copies references, not objects. The adapter owns its list, but the AudioContent
        // objects are shared with the caller, so selection changes show up on the caller's objects
        // too.
        this.audioList.addAll(audioList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_config_item, null)
        return Holder(itemView)
    }

    override fun onBindViewHolder(
        holder: Holder,
        position: Int
    ) {
        //设置标题文本
        holder.text.text = (audioList[position].value).uppercase(Locale.getDefault())
        holder.text.isSelected = audioList[position].selected

        // The click handler clears all flags first, so only the tapped entry stays selected.
        bindOnNotQuickClick(holder.text) {
            for (scaleContent in audioList) {
                scaleContent.selected = false
            }
            audioList[position].selected = true
            // A full refresh is used because the row that was selected before could be anywhere in
            // the list.
            notifyDataSetChanged()

            itemClickListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return audioList.size
    }

    /**
     * Returns the live internal list, so callers can read the current selection flags.
     */
    fun getAudioList(): ArrayList<AudioContent> {
        return audioList
    }

    private var itemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(curPosition: Int)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text_view)
    }
}
