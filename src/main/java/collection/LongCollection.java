/*
 * Long counterpart of the read-only interface; restates contains and size but adds no add or
 * clear.
 */
package collection;

import readonly.ReadOnlyLongCollection;

/**
 * 包装long型的collection接口
 * @see IntCollection
 */
public interface LongCollection extends ReadOnlyLongCollection {
    @Override
    boolean contains(long tag);

    @Override
    int size();
}
