package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig;
import com.solnero.androidvideochanger.audioconvertabout.dbscan.ScanFileBeanComparator;
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog.EnFileSortStyle;
import com.solnero.androidvideochanger.audioconvertabout.utils.FileManagerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sorting.FileSorter;

/**
 * The audio import list: a folder listed as the local file browser lists it, then sorted in the
 * style the user chose (ProfileConfig), with the comparators ImportAudioVpFragment picks.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFileListSortTest {

    private static void write(File dir, String name, int size, long time) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(time);
    }

    /** The same choice as ImportAudioVpFragment.listSortFile. */
    private static Comparator<ScanFileBean> comparatorFor(EnFileSortStyle style) {
        switch (style) {
            case FILE_SIZE_ASC: return new ScanFileBeanComparator.FileSizeAscComparator();
            case FILE_SIZE_DESC: return new ScanFileBeanComparator.FileSizeDescComparator();
            case CREATE_TIME_ASC: return new ScanFileBeanComparator.CreateTimeAscComparator();
            case FILE_NAME_DESC: return new ScanFileBeanComparator.FileNameComparator();
            case FILE_NAME_ASC: return new ScanFileBeanComparator.FileNameAscComparator();
            default: return new ScanFileBeanComparator.CreateTimeDescComparator();
        }
    }

    private static String names(List<ScanFileBean> list) {
        StringBuilder builder = new StringBuilder();
        for (ScanFileBean bean : list) {
            builder.append(builder.length() == 0 ? "" : ",").append(bean.getFileName());
        }
        return builder.toString();
    }

    private static String sorted(File dir, EnFileSortStyle style) {
        ProfileConfig.getInstance().setmVideoFileSortStyle(style);
        List<ScanFileBean> list = new ArrayList<>(FileManagerUtils.filterSortFileByName(dir.getPath(), true));
        new FileSorter<ScanFileBean>().sort(list, comparatorFor(ProfileConfig.getInstance().getmVideoFileSortStyle()));
        return names(list);
    }

    @Test
    public void listsTheFolderAndSortsInTheChosenStyle() throws Exception {
        File dir = Files.createTempDirectory("audio-list").toFile();
        write(dir, "b.mp3", 300, 20_000L);
        write(dir, "A.wav", 100, 30_000L);
        write(dir, "c.m4a", 200, 10_000L);
        write(dir, ".hidden.mp3", 50, 40_000L);

        assertEquals("A.wav,b.mp3,c.m4a", names(FileManagerUtils.filterSortFileByName(dir.getPath(), true)));
        assertEquals("A.wav,c.m4a,b.mp3", sorted(dir, EnFileSortStyle.FILE_SIZE_ASC));
        assertEquals("b.mp3,c.m4a,A.wav", sorted(dir, EnFileSortStyle.FILE_SIZE_DESC));
        assertEquals("c.m4a,b.mp3,A.wav", sorted(dir, EnFileSortStyle.CREATE_TIME_ASC));
        assertEquals("A.wav,b.mp3,c.m4a", sorted(dir, EnFileSortStyle.CREATE_TIME_DESC));
        assertEquals("A.wav,b.mp3,c.m4a", sorted(dir, EnFileSortStyle.FILE_NAME_ASC));
        assertEquals("c.m4a,b.mp3,A.wav", sorted(dir, EnFileSortStyle.FILE_NAME_DESC));
        assertEquals(4, FileManagerUtils.filterSortFileByName(dir.getPath(), false).size());
    }
}
