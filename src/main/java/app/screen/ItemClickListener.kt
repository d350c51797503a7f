package app.screen

/**
 * A click on a list item, by its adapter position.
 */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
