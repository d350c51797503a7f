package readonly;

import iterator.IntIterator;

/** A collection of int values that can be read but not changed through this view. */
public interface ReadOnlyIntCollection {
    boolean contains(int value);

    IntIterator iterator();

    int size();
}
