package com.dalrivio.camera.ui;

import com.alvaza.BaseVirtual;

// TEMP: cam-core writes this class; minimal version for cam-rec to compile until its merge.
public class AppConfiguration {
    public static BaseVirtual.Size getRecorderSize(int aspectType) {
        return aspectType == 1 ? new BaseVirtual.Size(720, 720) : new BaseVirtual.Size(720, 1280);
    }
}
