package app.adapter;

/**
 * Called when an item is long-clicked, with the item, its index in its section and its adapter
 * position.
 */
public interface ItemChangeListener<T> {
    void onItemLongClick(T item, int index, int position);
}
