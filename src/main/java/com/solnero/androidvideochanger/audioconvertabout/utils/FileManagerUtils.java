/*
 * Lists local directories for a file browser and builds the path text shown for them.
 * getNowStackPathString joins the path parts kept on a stack into one string, and
 * filterSortFileByName turns one directory's entries into ScanFileBean items sorted by name. Both
 * methods are static and keep no state between calls.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * 本地文件浏览：列出目录内容、拼出当前路径
 */
public class FileManagerUtils {

    private FileManagerUtils() {
    }

    /**
     * 栈底是根路径，之后每层是 "/目录名"，依次拼接即当前路径
     */
    public static String getNowStackPathString(Stack<String> pathStack) {
        StringBuilder builder = new StringBuilder();
        if (pathStack != null) {
            // A Stack iterates from bottom to top, so ["/storage", "/Music"] gives
            // "/storage/Music"; a null or empty stack gives an empty string.
            for (String part : pathStack) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 列出 path 下的目录和文件，按文件名排序（忽略大小写）；skipHidden 时略过以 "." 开头的项
     */
    public static List<ScanFileBean> filterSortFileByName(String path, boolean skipHidden) {
        List<ScanFileBean> result = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and the empty
        // list is returned then.
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (skipHidden && file.getName().startsWith(".")) {
                continue;
            }
            ScanFileBean bean = new ScanFileBean(null, file.getAbsolutePath(), file.getName(), file.lastModified(), null);
            // Directories get length 0 instead of File.length, whose value for a directory is
            // unspecified.
            bean.setLength(file.isDirectory() ? 0 : file.length());
            bean.setDirectory(file.isDirectory());
            result.add(bean);
        }
        // Directories and files are sorted together, not directories first. The sort is stable, so
        // names that differ only in case keep the order listFiles gave.
        Collections.sort(result, (a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName()));
        return result;
    }
}
