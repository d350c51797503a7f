package sorting;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorts a list of files in place in the order its comparator gives. */
public class FileSorter<T> {

    public void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}
