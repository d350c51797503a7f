package app.adapter;

/**
 * Called when an item is chosen (a click on it, or a popup reporting its selection), with the
 * item, its index in its section and its adapter position.
 */
public interface ItemBindListener<T> {
    void onItemSelected(T data, int index, int position);
}
