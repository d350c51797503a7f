/*
 * List adapter that starts with one placeholder Int item; every row it creates is a
 * SpaceTViewHolder, whatever the view type.
 */
package com.solnero.androidvideochanger.record.bean

import android.view.ViewGroup
import com.solnero.androidvideochanger.record.adapter.BaseViewHolder
import com.solnero.androidvideochanger.record.adapter.SimpleItemAdapter
import com.solnero.androidvideochanger.record.adapter.SpaceTViewHolder

class SpaceItemAdapter : SimpleItemAdapter<Int>() {

  init {
    // Adding one entry at construction means the adapter reports a single row from the start.
    getItems().add(0)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Int> {
    return SpaceTViewHolder(parent)
  }
}
