package com.bravotra.vecameravideochanger.utils;

import java.io.File;

/**
 * Paths of the camera's recordings and temporary files, all in one folder under the storage root
 * that SdkConfigurator.configure set.
 */
public class TempFileNamer {

    private static String rootDir;

    static void setRootDir(String dir) {
        rootDir = dir;
    }

    public static String getRecordDir() {
        File dir = new File(rootDir, "record");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A new file for the next clip, named from the current time. */
    public static String newVideoPath() {
        return createPath("VID_" + System.currentTimeMillis(), ".mp4");
    }

    /** The same name always gives the same path; ext includes its dot. */
    public static String createPath(String name, String ext) {
        return new File(getRecordDir(), name + ext).getAbsolutePath();
    }

    /** Like createPath, with ext given without its dot. */
    public static String generateName(String name, String ext) {
        return createPath(name, "." + ext);
    }

    public static void removeFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
