package app.adapter;

/**
 * Called when data is bound, with its data type and adapter position.
 */
public interface ItemBindListener<T> {
    void onBind(T data, int dataType, int position);
}
