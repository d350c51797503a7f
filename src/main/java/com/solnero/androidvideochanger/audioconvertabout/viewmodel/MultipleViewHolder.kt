/*
 * Holds one row's binding and attaches the list's view model and that row's item view model to it.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.databinding.ItemMultipleSelectBinding

class MultipleViewHolder(val binding: ItemMultipleSelectBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: ImportMultipleViewModel, itemViewModel: ImportMultipleItemViewModel) {
        binding.setMultipleViewModel(viewModel)
        binding.setItemViewModel(itemViewModel)
        // Applies the bindings now, not on the next frame.
        binding.executePendingBindings()
    }
}
