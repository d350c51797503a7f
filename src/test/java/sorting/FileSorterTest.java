package sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The six orders of the file lists (name, size, creation time; each both ways), sorted by
 * FileSorter as the scanners do. The comparators work on videoselect's FileItem, reached by name
 * so that the test skips while FileItem is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSorterTest {
    private static final String FILE_ITEM = "com.solnero.androidvideochanger.videoselect.scan.bean.FileItem";

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Items b.mp4 (300 bytes, time 20), A.mp4 (100, 30), c.mp4 (200, 10), in that order. */
    private static List<Object> items() throws Exception {
        Class<?> fileItem = load(FILE_ITEM);
        assumeNotNull(fileItem, load("sorting.NameAscComparator"));
        Constructor<?> make = fileItem.getConstructor(Long.class, String.class, String.class, long.class,
                String.class, long.class);
        return new ArrayList<>(Arrays.asList(
                make.newInstance(1L, "/v/b.mp4", "b.mp4", 20L, "", 300L),
                make.newInstance(2L, "/v/A.mp4", "A.mp4", 30L, "", 100L),
                make.newInstance(3L, "/v/c.mp4", "c.mp4", 10L, "", 200L)));
    }

    @SuppressWarnings("unchecked")
    private static String sortedNames(String comparator) throws Exception {
        List<Object> list = items();
        new FileSorter<Object>().sort(list,
                (Comparator<Object>) load("sorting." + comparator).getConstructor().newInstance());
        StringBuilder names = new StringBuilder();
        for (Object item : list) {
            names.append(item.getClass().getMethod("getName").invoke(item)).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void eachComparatorGivesItsOrder() throws Exception {
        assertEquals("A.mp4 b.mp4 c.mp4", sortedNames("NameAscComparator"));
        assertEquals("c.mp4 b.mp4 A.mp4", sortedNames("NameDescComparator"));
        assertEquals("A.mp4 c.mp4 b.mp4", sortedNames("SizeAscComparator"));
        assertEquals("b.mp4 c.mp4 A.mp4", sortedNames("SizeDescComparator"));
        assertEquals("c.mp4 b.mp4 A.mp4", sortedNames("CreateTimeAscComparator"));
        assertEquals("A.mp4 b.mp4 c.mp4", sortedNames("CreateTimeDescComparator"));
    }
}
