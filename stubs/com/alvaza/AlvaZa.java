// Stand-in for the AlvaZa editing engine SDK (com.alvaza): starts the engine stand-in (keeps the context and makes the storage folder); keys are kept, never checked.
package com.alvaza;

import android.content.Context;

import com.alvaza.exception.InitializeException;

import java.io.File;

public class AlvaZa {
    private static boolean initialized;
    private static String storageDir;

    public static void initialize(Context context, String storagePath, String appKey, String appSecret, String license, boolean debug) {
        if (context == null) {
            throw new InitializeException("context is null");
        }
        BaseVirtual.AppHolder.keep(context);
        if (storagePath != null) {
            new File(storagePath).mkdirs();
        }
        storageDir = storagePath;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
