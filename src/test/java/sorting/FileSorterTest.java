/*
 * Checks six comparators on the same three FileItems. Each case sorts a fresh list with FileSorter
 * and compares the names that come out, joined by spaces.
 */
package sorting;

import static org.junit.Assert.assertEquals;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The six orders of the file lists (name, size, creation time; each both ways), sorted by
 * FileSorter as the scanners do, on videoselect's FileItem.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSorterTest {

    /** Items b.mp4 (300 bytes, time 20), A.mp4 (100, 30), c.mp4 (200, 10), in that order. */
    private static List<FileItem> items() {
        // Each call builds a new list, so one sort never changes the input of the next.
        return new ArrayList<>(Arrays.asList(
                new FileItem(1L, "/v/b.mp4", "b.mp4", 20L, "", 300L),
                new FileItem(2L, "/v/A.mp4", "A.mp4", 30L, "", 100L),
                new FileItem(3L, "/v/c.mp4", "c.mp4", 10L, "", 200L)));
    }

    private static String sortedNames(Comparator<FileItem> comparator) {
        List<FileItem> list = items();
        new FileSorter<FileItem>().sort(list, comparator);
        StringBuilder names = new StringBuilder();
        for (FileItem item : list) {
            names.append(item.getName()).append(' ');
        }
        // trim drops the space appended after the last name.
        return names.toString().trim();
    }

    @Test
    public void eachComparatorGivesItsOrder() {
        // "A" (65) sorts before "b" (98) in plain string order, so this case alone can't tell a
        // case-insensitive comparator from a case-sensitive one.
        assertEquals("A.mp4 b.mp4 c.mp4", sortedNames(new NameAscComparator()));
        assertEquals("c.mp4 b.mp4 A.mp4", sortedNames(new NameDescComparator()));
        // Sizes 100, 200 and 300 belong to A, c and b, which gives this order.
        assertEquals("A.mp4 c.mp4 b.mp4", sortedNames(new SizeAscComparator()));
        assertEquals("b.mp4 c.mp4 A.mp4", sortedNames(new SizeDescComparator()));
        // Times 10, 20 and 30 belong to c, b and A.
        assertEquals("c.mp4 b.mp4 A.mp4", sortedNames(new CreateTimeAscComparator()));
        assertEquals("A.mp4 b.mp4 c.mp4", sortedNames(new CreateTimeDescComparator()));
    }
}
