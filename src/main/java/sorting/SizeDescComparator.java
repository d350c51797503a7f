/*
 * Swaps the arguments relative to SizeAscComparator, so 20 sorts before 10; equal sizes give 0.
 */
package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By size, largest first. */
public class SizeDescComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(b.getFileSize(), a.getFileSize());
    }
}
