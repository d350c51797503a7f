/*
 * Hands out a Comparator for MediaItem lists, chosen by a SortMethod key. The constructor
 * registers the single date comparator and makes date the current method. getComparator looks the
 * current method up in the map.
 */
package com.solnero.androidvideochanger.convertchange;

import java.util.Comparator;
import java.util.HashMap;

public class FileLibrarySortHelper {

    // 排序方法
    public enum SortMethod {
        date,
    }

    // 排序方法
    private SortMethod sortMethod;

    // 排序比较器
    private final HashMap<SortMethod, Comparator<MediaItem>> comparators = new HashMap<>();

    public FileLibrarySortHelper() {
        // Field initializers run before this body, so dateComparator is already assigned when it
        // is stored. After setSortMethod(null), getComparator returns null because no entry has
        // that key.
        comparators.put(sortMethod = SortMethod.date, dateComparator);
    }

    /**
     * 设置排序方法
     *
     * @param sortMethod 排序方法
     */
    public void setSortMethod(SortMethod sortMethod) {
        this.sortMethod = sortMethod;
    }

    /**
     * 获取排序比较器
     */
    public Comparator<MediaItem> getComparator() {
        return comparators.get(sortMethod);
    }

    /**
     * 按日期排序比较器
     */
    public Comparator<MediaItem> dateComparator = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem lhs, MediaItem rhs) {
            // Newest first: rhs minus lhs, reduced to -1, 0 or 1 by signOf. With lhs 1000 and rhs
            // 2000 the result is 1, so lhs sorts after rhs.
            return signOf(rhs.getLastModified() - lhs.getLastModified());
        }
    };

    private Comparator<MediaItem> durationComparator = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem lhs, MediaItem rhs) {
            Long lhsLastModifiedTime = lhs.getLastModified();
            Long rhsLastModifiedTime = rhs.getLastModified();
            return reverseSignOf(lhsLastModifiedTime - rhsLastModifiedTime);
        }
    };

    private int reverseSignOf(long longValue) {
        return longValue < 0 ? 1 : (longValue > 0 ? -1 : 0);
    }

    private int signOf(long longValue) {
        return longValue > 0 ? 1 : (longValue < 0 ? -1 : 0);
    }

}
