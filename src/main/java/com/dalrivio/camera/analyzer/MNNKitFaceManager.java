package com.dalrivio.camera.analyzer;

/**
 * The recorder's face analysis, one for the app; release() frees it when the camera closes.
 */
public class MNNKitFaceManager {
    private static MNNKitFaceManager instance;

    private boolean created;

    private MNNKitFaceManager() {
    }

    public static synchronized MNNKitFaceManager getInstance() {
        if (instance == null) {
            instance = new MNNKitFaceManager();
        }
        return instance;
    }

    public synchronized void release() {
        created = false;
    }
}
