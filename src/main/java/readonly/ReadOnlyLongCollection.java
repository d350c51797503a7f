package readonly;

/** A collection of long values that can be read but not changed through this view. */
public interface ReadOnlyLongCollection {
    boolean contains(long value);

    int size();
}
