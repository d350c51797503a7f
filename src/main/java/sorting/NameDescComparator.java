package sorting;

import java.util.Comparator;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

/** By name, Z to A (case ignored). */
public class NameDescComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        return NameAscComparator.name(b).compareToIgnoreCase(NameAscComparator.name(a));
    }
}
