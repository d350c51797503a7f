/*
 * Callback for a long click on an item, given the item, a position and an index, and returning a
 * Boolean.
 */
package app.activity

interface OnItemLongClickListener<T> {

    fun onItemLongClick(item: T, position: Int, index: Int): Boolean
}
