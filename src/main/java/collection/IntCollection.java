/*
 * Mutable int collection: adds add and clear to the read-only view and restates contains, iterator
 * and size.
 */
package collection;

import iterator.IntIterator;
import readonly.ReadOnlyIntCollection;

/**
 * 包装int collection 接口
 * @see LongCollection
 */
public interface IntCollection extends ReadOnlyIntCollection {
    boolean add(int tag);
    void clear();

    @Override
    boolean contains(int tag);

    @Override
    IntIterator iterator();

    @Override
         int size();
}
