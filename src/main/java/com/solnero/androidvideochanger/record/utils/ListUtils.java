/*
 * Null-tolerant list helpers, in which a null list counts as having size zero and as empty.
 */
package com.solnero.androidvideochanger.record.utils;

import java.util.List;

public class ListUtils {
    public static <V> int sizeOf(List<V> list) {
        return (list == null ? 0 : list.size());
    }

    public static <V> boolean isNullOrEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
