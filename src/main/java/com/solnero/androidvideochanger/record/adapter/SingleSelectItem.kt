/*
 * Keeps one selected position, starting at 0, for a DbViewModule list and reports selection
 * changes through item notifications. Subclasses set the first selection and call
 * isPositionSelected while binding. The span size is fixed at 2.
 */
package com.solnero.androidvideochanger.record.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class SingleSelectItem<T, DB : ViewDataBinding> : DbViewModule<T, DB> {

  private var selectedPosition = 0

  constructor(@LayoutRes layoutId: Int) : super(layoutId)

  fun isPositionSelected(position: Int) = selectedPosition == position

  open fun setSelectedPosition(position: Int) {
    selectedPosition = position
  }

  override val defaultSpanSize: Int
    get() {
      return 2
    }

  fun selectPosition(position: Int) {
    val preSelectPosition = selectedPosition
    setSelectedPosition(position)
    // Selecting the current position again sends no notifications.
    if (preSelectPosition == selectedPosition) {
      return
    }

    notifyItemInserted(preSelectPosition)
    notifyItemInserted(selectedPosition)
  }

  fun getSelectedItem(): T? {
    return getItem(selectedPosition)
  }
}
