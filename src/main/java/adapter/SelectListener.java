package adapter;

/**
 * Receives the two values a selection popup confirms (for example the format and its codec).
 */
public interface SelectListener<T> {
    void onSelected(T first, T second);
}
