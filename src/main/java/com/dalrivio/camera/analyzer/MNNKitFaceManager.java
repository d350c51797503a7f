package com.dalrivio.camera.analyzer;

import app.segmentation.SegmentationManager;

/**
 * The recorder's face analysis, one for the app. Faces are found by the app's SegmentationManager;
 * release() stops it when the camera closes, so no face results go to the closed screen.
 */
public class MNNKitFaceManager {
    private static MNNKitFaceManager instance;

    private MNNKitFaceManager() {
    }

    public static synchronized MNNKitFaceManager getInstance() {
        if (instance == null) {
            instance = new MNNKitFaceManager();
        }
        return instance;
    }

    /** Drops the face and segmentation listeners, which ends the face detection of the camera. */
    public synchronized void release() {
        SegmentationManager.getInstance().clearListeners();
    }
}
