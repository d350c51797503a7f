/*
 * Callback for a click on an item, given the item, a position and an index.
 */
package app.activity

interface OnItemClickListener2<T> {

    fun onItemClick(item: T, position: Int, index: Int)
}
