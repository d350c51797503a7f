package com.solnero.androidvideochanger.record.adapter

/**
 * Click callbacks of a module's rows: the item, its position in the module and its view type.
 */
class ItemListeners {

    interface OnItemClickListener2<T> {
        fun onItemClick(item: T, position: Int, viewType: Int)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(item: T, position: Int, viewType: Int): Boolean
    }
}
