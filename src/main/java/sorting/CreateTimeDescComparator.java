/*
 * Sorts newest first by swapping the arguments to Long.compare, so 200 comes before 100; equal
 * times compare as 0.
 */
package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By creation (last modified) time, newest first. */
public class CreateTimeDescComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(b.getLastModified(), a.getLastModified());
    }
}
