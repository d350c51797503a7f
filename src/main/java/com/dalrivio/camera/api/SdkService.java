/*
 * Creates both configurations once and returns the same instances on every call, so a change made
 * through a getter is seen by every later caller.
 */
package com.dalrivio.camera.api;

import com.bravotra.vecameravideochanger.api.CameraConfiguration;
import com.dalrivio.camera.api.manager.NetWorkConfiguration;

/**
 * Holds the configurations that the camera module's screens read.
 */
public class SdkService {
    private final CameraConfiguration mCameraConfig = new CameraConfiguration.Builder().build();
    private final NetWorkConfiguration mNetConfig = new NetWorkConfiguration();

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }

    public NetWorkConfiguration getNetConfig() {
        return mNetConfig;
    }
}
