package app.adapter;

/**
 * Called when an item changes, with its data type and adapter position.
 */
public interface ItemChangeListener<T> {
    void onChange(T item, int dataType, int position);
}
