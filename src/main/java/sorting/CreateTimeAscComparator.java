package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By creation (last modified) time, oldest first. */
public class CreateTimeAscComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return Long.compare(a.getLastModified(), b.getLastModified());
    }
}
