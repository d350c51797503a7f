package com.dalrivio.camera.api.manager;

// TEMP: cam-core writes this class; minimal version for cam-rec to compile until its merge.
public class NetWorkConfiguration {
    public String mTypeUrl;
    public String mSoundUrl;
    public String mAppDataUrl;
}
