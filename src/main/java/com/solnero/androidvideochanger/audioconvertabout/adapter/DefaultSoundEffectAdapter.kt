/*
 * Binds AudioChangeVoiceItemViewModel entries to inflated ItemDefaultSoundEffectBinding rows,
 * leaving each row's display to DefaultSoundEffectViewHolder.bind. performItemClick triggers an
 * entry's onItemClick by position without a touch.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel
import com.solnero.androidvideochanger.databinding.ItemDefaultSoundEffectBinding

class DefaultSoundEffectAdapter : RecyclerView.Adapter<DefaultSoundEffectViewHolder>() {
    private var itemList: List<AudioChangeVoiceItemViewModel> = ArrayList()

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * A position outside itemList throws IndexOutOfBoundsException.
     */
    fun performItemClick(position: Int) {
        itemList.get(position).onItemClick()
    }

    /**
     * Replaces the list reference with no notify call, so the caller must trigger the refresh.
     */
    fun setDate(items: List<AudioChangeVoiceItemViewModel>) {
        itemList = items
    }

    override fun onBindViewHolder(holder: DefaultSoundEffectViewHolder, position: Int) {
        holder.bind(itemList.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultSoundEffectViewHolder {
        val binding = ItemDefaultSoundEffectBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DefaultSoundEffectViewHolder(binding)
    }
}
