// Stand-in for the FaceUnity Nama beauty renderer: keeps the handles it hands out and returns each camera texture unchanged.
package com.faceunity.wrapper;

import java.util.HashSet;
import java.util.Set;

public class faceunity {
    private static boolean libraryInit;
    private static int nextHandle = 1;
    private static final Set<Integer> items = new HashSet<>();
    private static final Set<Integer> aiModels = new HashSet<>();

    public static void loadLibrary() {
    }

    public static synchronized int fuSetup(byte[] data, byte[] authData) {
        // authData is never checked and the call always reports success, while the real library
        // validates its authentication package here.
        libraryInit = true;
        return 1;
    }

    public static synchronized int fuIsLibraryInit() {
        return libraryInit ? 1 : 0;
    }

    public static void fuSetLogLevel(int level) {
    }

    public static void fuSetMaxFaces(int maxFaces) {
    }

    public static void fuHumanProcessorSetMaxHumans(int maxHumans) {
    }

    public static void fuSetDefaultRotationMode(int rotationMode) {
    }

    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        int handle = nextHandle++;
        items.add(handle);
        return handle;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 1;
    }

    public static synchronized void fuDestroyItem(int item) {
        items.remove(item);
    }

    public static synchronized void fuDestroyAllItems() {
        items.clear();
    }

    public static synchronized int fuLoadAIModelFromPackage(byte[] data, int type) {
        // The model bytes are ignored, and only the type is recorded, so fuIsAIModelLoaded reports
        // that type as loaded.
        aiModels.add(type);
        return 1;
    }

    public static synchronized int fuIsAIModelLoaded(int type) {
        return aiModels.contains(type) ? 1 : 0;
    }

    public static synchronized int fuReleaseAIModel(int type) {
        return aiModels.remove(type) ? 1 : 0;
    }

    /** No beauty pass is drawn: the camera texture comes back as it went in. */
    public static int fuDualInputToTexture(byte[] image, int texture, int flags, int width, int height, int frameId, int[] items) {
        return texture;
    }

    public static void fuOnCameraChange() {
    }

    public static synchronized void fuDone() {
        libraryInit = false;
        aiModels.clear();
    }

    public static void fuOnDeviceLost() {
    }
}
