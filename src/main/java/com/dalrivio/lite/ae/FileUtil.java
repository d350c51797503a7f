package com.dalrivio.lite.ae;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Whole-file reads of the template uploads.
 */
public class FileUtil {

    public static byte[] readFileByBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
