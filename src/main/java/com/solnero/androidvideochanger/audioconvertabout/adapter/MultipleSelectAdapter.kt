/*
 * Lists item view models for multi-selection and binds each one through MultipleViewHolder
 * together with a shared ImportMultipleViewModel. Check state lives in each item's hasCheck:
 * setAllCheckState writes it, and getSelectItems reads it back as the selected beans.
 * updatePlayState keeps play state on one item by resetting the previously played item before
 * toggling the new one.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleItemViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.MultipleViewHolder
import com.solnero.androidvideochanger.databinding.ItemMultipleSelectBinding

class MultipleSelectAdapter : RecyclerView.Adapter<MultipleViewHolder>() {

    private var dataList: MutableList<ImportMultipleItemViewModel> = mutableListOf()
    /**
     * Until setViewModel is called, onBindViewHolder binds nothing and rows stay as inflated.
     */
    private var viewModel: ImportMultipleViewModel? = null

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleViewHolder {
        val binding = ItemMultipleSelectBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MultipleViewHolder(binding)
    }

    /**
     * Empties the previously held list, which belongs to the caller, unless it is the very list
     * passed in, then adopts the new one by reference.
     */
    fun setDate(items: MutableList<ImportMultipleItemViewModel>) {
        if (dataList !== items) dataList.clear()
        dataList = items
        notifyDataSetChanged()
    }

    fun setViewModel(viewModel: ImportMultipleViewModel) {
        this.viewModel = viewModel
    }

    override fun onBindViewHolder(holder: MultipleViewHolder, position: Int) {
        viewModel?.let { holder.bind(it, dataList[position]) }
    }


    fun setAllCheckState(checked: Boolean) {
        // No notify call is made here, so rows change only if hasCheck updates its views itself.
        dataList.forEach {
            it.hasCheck.set(checked)
        }
    }

    fun getSelectItems(): ArrayList<ScanFileBean> {
        // Beans are collected in list order, and an empty list is returned when nothing is
        // checked.
        val list = arrayListOf<ScanFileBean>()
        dataList.forEach {
            if (it.hasCheck.get()) {
                list.add(it.itemData)
            }
        }
        return list
    }

    /**
     * The last item passed to updatePlayState, or null before the first call.
     */
    private var previousPlayItem: ImportMultipleItemViewModel? =
        null

    fun updatePlayState(itemViewModel: ImportMultipleItemViewModel) {
        previousPlayItem?.let {
            // A different earlier item is stopped and redrawn. Tapping the same item again falls
            // through to the toggle below.
            if (it != itemViewModel) {
                it.itemData.isPlaying = false
                it.setPlayState(false)
                val indexOf = dataList.indexOf(it)
                if (indexOf >= 0) {
                    dataList[indexOf] = it
                    notifyItemChanged(indexOf)
                }
            }
        }
        // This toggles rather than sets, so a second call on the same item stops it. setPlayState
        // runs only for the previous item, not this one.
        itemViewModel.itemData.isPlaying = !itemViewModel.itemData.isPlaying
        previousPlayItem = itemViewModel
        val indexOf = dataList.indexOf(itemViewModel)
        dataList[indexOf] = itemViewModel
        notifyItemChanged(indexOf)
    }

}
