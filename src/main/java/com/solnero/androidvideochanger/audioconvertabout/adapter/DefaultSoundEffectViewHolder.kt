/*
 * Binds one sound-effect row to its item view model through data binding.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceItemViewModel
import com.solnero.androidvideochanger.databinding.ItemDefaultSoundEffectBinding

class DefaultSoundEffectViewHolder(val binding: ItemDefaultSoundEffectBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: AudioChangeVoiceItemViewModel) {
        binding.setViewModel(viewModel)
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show its old item.
        binding.executePendingBindings()
    }

}
