/*
 * Compares names ignoring case. A null name is treated as empty, so it sorts before every
 * non-empty name and throws no exception.
 */
package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By name, A to Z (case ignored). */
public class NameAscComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return name(a).compareToIgnoreCase(name(b));
    }

    static String name(FileItem item) {
        return item.getName() == null ? "" : item.getName();
    }
}
