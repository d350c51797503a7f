/*
 * Tracks one item's index plus mutable selected and visible flags.
 */
package app.model2

class ItemState(
    val index: Int,
    var selected: Boolean = false,
    var visible: Boolean = false
)
