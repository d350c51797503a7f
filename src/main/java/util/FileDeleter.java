package util;

import java.io.File;

/**
 * Deletes single files by path.
 */
public class FileDeleter {

    /**
     * Returns false when the file is missing or cannot be deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
