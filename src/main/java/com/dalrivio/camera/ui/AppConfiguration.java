package com.dalrivio.camera.ui;

import com.alvaza.BaseVirtual;
import com.bravotra.vecameravideochanger.utils.FileSystemSetup;

/**
 * The recording settings of the camera: size per aspect type, bitrate and microphone level. They
 * are the stored settings the app's recorder config screen edits (FileSystemSetup).
 */
public class AppConfiguration {

    /**
     * Aspect types 0 and 4 record 9:16 (720x1280), 1 square, 2 4:3 and 3 16:9.
     */
    public static BaseVirtual.Size getRecorderSize(int aspectType) {
        return FileSystemSetup.getPreviewSize(aspectType);
    }

    /** Video bitrate in Mbit/s. */
    public static int getRecorderBitrate() {
        return FileSystemSetup.getVideoBitrateMb();
    }

    /** Microphone gain in percent; 100 keeps the recorded level. */
    public static int getRecordMICFactor() {
        return FileSystemSetup.getMicFactor();
    }
}
