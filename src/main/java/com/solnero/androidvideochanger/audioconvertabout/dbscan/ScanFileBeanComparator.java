/*
 * Supplies Comparator classes for sorting ScanFileBean lists by length, last modification time or
 * file name, each ascending or descending. Descending variants swap the two arguments rather than
 * negating a result. Both name comparators read names through name(), which turns a null file name
 * into "". Such entries therefore sort first in ascending order and last in descending order.
 * FileNameDescComparator adds nothing to FileNameComparator.
 */
package com.solnero.androidvideochanger.audioconvertabout.dbscan;

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean;

import java.util.Comparator;

/**
 * 扫描文件列表的排序方式：大小、修改时间、文件名（忽略大小写）
 */
public class ScanFileBeanComparator {

    private ScanFileBeanComparator() {
    }

    /**
     * Keeps compareToIgnoreCase from being called on a null name.
     */
    static String name(ScanFileBean bean) {
        return bean.getFileName() == null ? "" : bean.getFileName();
    }

    /** 小文件在前 */
    public static class FileSizeAscComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            // Long.compare cannot overflow, unlike subtracting two long lengths and casting to
            // int.
            return Long.compare(a.getLength(), b.getLength());
        }
    }

    /** 大文件在前 */
    public static class FileSizeDescComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            return Long.compare(b.getLength(), a.getLength());
        }
    }

    /** 最早的在前 */
    public static class CreateTimeAscComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            return Long.compare(a.getLastModification(), b.getLastModification());
        }
    }

    /** 最新的在前 */
    public static class CreateTimeDescComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            return Long.compare(b.getLastModification(), a.getLastModification());
        }
    }

    /** 文件名 A 到 Z */
    public static class FileNameAscComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            return name(a).compareToIgnoreCase(name(b));
        }
    }

    /** 文件名 Z 到 A（FILE_NAME_DESC） */
    public static class FileNameComparator implements Comparator<ScanFileBean> {
        @Override
        public int compare(ScanFileBean a, ScanFileBean b) {
            // The arguments are swapped, so "b.txt" comes before "a.txt". "A.txt" and "a.txt"
            // compare equal, so their relative order is left to the sort.
            return name(b).compareToIgnoreCase(name(a));
        }
    }

    /** 文件名 Z 到 A，同 FileNameComparator */
    public static class FileNameDescComparator extends FileNameComparator {
    }
}
