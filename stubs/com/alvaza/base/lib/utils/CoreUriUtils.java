// Stand-in for the AlvaZa editing engine SDK (com.alvaza): tells a content/file Uri string from a plain path.
package com.alvaza.base.lib.utils;

public class CoreUriUtils {
    public static boolean isUri(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://"));
    }
}
