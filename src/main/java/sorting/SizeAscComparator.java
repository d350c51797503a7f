/*
 * Long.compare avoids the overflow that subtracting two sizes could cause; for example, 10 sorts
 * before 20.
 */
package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By size, smallest first. */
public class SizeAscComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(a.getFileSize(), b.getFileSize());
    }
}
