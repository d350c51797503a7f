/*
 * Replaces the adapter's whole backing list and reports the change as range notifications worked
 * out from the old and new item counts. setItem wraps one item in a one-element list, and an empty
 * list is passed to clear2 instead.
 */
package com.solnero.androidvideochanger.record.adapter

import com.solnero.androidvideochanger.record.bean.SpaceItemAdapter

abstract class ListDiffAdapter<T> : ItemListAdapter<T>() {

  open fun setItem(item: T) {
    val items = mutableListOf<T>()
    items.add(item)
    setItems(items)
  }

  override fun getNestedAdapter(): ItemListAdapter<*>? {
    // A span size above 1 adds a SpaceItemAdapter as the nested adapter.
    return if (defaultSpanSize > 1) SpaceItemAdapter() else null
  }

  open fun setItems(items: List<T>) {
    if (items.isEmpty()) {
      this.clear2()
      return
    }

    // The old count is read before the list is cleared, while it still holds the old items.
    val preSize = getItemCount()
    if (getItems().isNotEmpty()) {
      getItems().clear()
    }
    getItems().addAll(items)

    val newSize = getItemCount()

    notifyRangeChanges(preSize, newSize)
  }

  // Notifies the range shared by the old and new sizes, then the size difference.
  fun notifyRangeChanges(preSize: Int, newSize: Int) {
    if (preSize == newSize) {
      notifyItemRangeInserted(0, newSize)
      return
    }

    // For example, with 5 old and 3 new items, range 0–3 is reported as inserted and 2 items are
    // reported removed from position 3.
    if (preSize > newSize) {
      notifyItemRangeInserted(0, newSize)
      notifyItemRangeRemoved(newSize, preSize - newSize)
    } else {
      notifyItemRangeInserted(0, preSize)
      notifyItemRangeChanged(preSize, newSize - preSize)
    }
  }
}
