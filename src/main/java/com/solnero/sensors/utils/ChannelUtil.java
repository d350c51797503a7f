/*
 * Reads a distribution channel name from the entry names inside the installed APK.
 */
package com.solnero.sensors.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static final String CHANNEL_ENTRY_PREFIX = "META-INF/channel_";

    /**
     * The channel written into the APK as an empty META-INF/channel_NAME entry, or null when there
     * is none.
     */
    public static String getChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (sourceDir == null) {
            return null;
        }
        // Entries are scanned in zip order, and the suffix of the first match is returned, so
        // META-INF/channel_abc gives abc. try-with-resources closes the zip on every path.
        try (ZipFile zipFile = new ZipFile(sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY_PREFIX)) {
                    return name.substring(CHANNEL_ENTRY_PREFIX.length());
                }
            }
        } catch (Exception e) {
            // A failure to open or read the APK is only logged, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
