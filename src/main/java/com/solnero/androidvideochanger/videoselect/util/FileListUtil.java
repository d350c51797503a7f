/*
 * Builds FileItem lists from a single directory level and joins path segments kept on a stack,
 * such as a folder-navigation trail.
 */
package com.solnero.androidvideochanger.videoselect.util;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class FileListUtil {
    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Lists only the direct children of path; subfolders are not entered. A null from listFiles,
     * for example when path is not a directory, gives an empty list. Durations are not probed
     * here, so each item probes on first getDuration.
     */
    public static List<FileItem> listVideoFiles(String path, boolean isHideFolder) {
        File[] files;
        List<FileItem> files_vector = new ArrayList<>();
        if (isHideFolder) {
            files = new File(path).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // When isHideFolder is set, any entry starting with "." is dropped, whether it
                    // is a file or a folder.
                    if (pathname.getName().startsWith(".")) {
                        return false;
                    }
                    return true;
                }
            });
        } else {
            files = new File(path).listFiles();
        }
        if (files != null) {
            // directories first, then by name ignoring case
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile()) {
                        return -1;
                    }
                    if (o1.isFile() && o2.isDirectory()) {
                        return 1;
                    }
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            for (int i = 0; i < files.length; i++) {
                FileItem fileItem = new FileItem();
                // getPath joins the given path with the child name, so it is absolute only if path
                // was absolute.
                fileItem.setPath(files[i].getPath());
                fileItem.setName(files[i].getName());
                fileItem.setFileSize(files[i].length());
                fileItem.setDirectory(files[i].isDirectory());
                fileItem.setLastModified(files[i].lastModified());
                files_vector.add(fileItem);
            }
        }
        return files_vector;

    }


    /**
     * Copies the stack first, so the caller's stack is not changed. Popping from the top and
     * prepending each entry gives bottom-to-top order; pushing "a/" then "b/" yields "a/b/". No
     * separator is added, and an empty stack yields "".
     */
    public static String joinStack(Stack<String> stack) {
        Stack stack1 = new Stack();
        stack1.addAll(stack);

        String result = "";

        while (stack1.size() != 0) {
            String path = (String) stack1.pop();
            result = path + result;
        }
        return result;
    }
}
